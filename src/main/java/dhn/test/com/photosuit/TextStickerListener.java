/*
 * Listens to the text sticker view but acts on only two events. When the sticker is deleted, it
 * clears hasUnsavedChanges before calling the activity's back handling, so that handling sees no
 * pending changes. When the sticker is double-tapped, it reopens the text dialog, either editing
 * the saved text or starting empty.
 */
package dhn.test.com.photosuit;

import dhn.test.android.stickerview.Sticker;
import dhn.test.android.stickerview.StickerView;

class TextStickerListener implements StickerView.StickerListener
{
    final  TextActivity activity;
    TextStickerListener(TextActivity textActivity) {
        this.activity=textActivity;;
    }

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
        activity. hasUnsavedChanges=false;
        activity.onBackPressed();

    }

    @Override
    public void onStickerReleased(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {

        // Null and empty savedText both count as no text; in that case the dialog gets true and an
        // empty string, otherwise false and the saved text.
        if(activity.savedText!=null&&!activity.savedText.isEmpty()){
            activity.showTextInputDialog(activity.stickerView, false,activity. savedText);
        }else {
            activity.showTextInputDialog(activity.stickerView, true, "");
        }
    }
}
