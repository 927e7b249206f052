/*
 * Supplies default touch handling: a move zooms and rotates the current sticker and a release does
 * nothing. A tap reports the current sticker through onStickerZoomed when a listener is set.
 */
package dhn.test.android.stickerview;

import android.view.MotionEvent;

public class StickerTouchAdapter implements StickerTouchListener {
    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onStickerTapped(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomed(stickerView.getCurrentSticker());
        }
    }
}
