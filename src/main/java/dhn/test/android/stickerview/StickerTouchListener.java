package dhn.test.android.stickerview;

import android.view.MotionEvent;

/**
 * Handles the touches that start on one of the StickerView's corner icons.
 */
public interface StickerTouchListener {
    void onTouchMove(StickerView stickerView, MotionEvent event);

    void onTouchUp(StickerView stickerView, MotionEvent event);

    void onStickerTapped(StickerView stickerView, MotionEvent event);
}
