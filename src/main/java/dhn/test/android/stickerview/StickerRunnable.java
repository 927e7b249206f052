/*
 * Carries a sticker and its position so that running it later calls
 * StickerView.addStickerImmediately with exactly those values.
 */
package dhn.test.android.stickerview;

class StickerRunnable implements Runnable {
    final StickerView stickerView;
    final Sticker sticker;
    final int position;

    StickerRunnable(StickerView stickerView, Sticker sticker, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        stickerView.addStickerImmediately(sticker, position);
    }
}
