/*
 * Satisfies the StickerView listener contract with nine empty callbacks. The sticker view can
 * therefore be given a listener without any sticker event changing the editor.
 */
package dhn.test.com.photosuit;

import dhn.test.android.stickerview.Sticker;
import dhn.test.android.stickerview.StickerView;

/**
 * The sticker editor's sticker events: the editor acts on none of them.
 */
class StickerViewListener implements StickerView.StickerListener {
    final StickerEditActivity activity;

    StickerViewListener(StickerEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Each callback returns at once. To react to a sticker event, fill in the matching method,
     * reaching the editor through the activity field.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDragged(Sticker sticker) {
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
    }

    @Override
    public void onStickerZoomed(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerReleased(Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
    }
}
