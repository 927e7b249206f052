/*
 * Deferred task that sizes the text screen's view to its sticker image through fitViewToImage.
 */
package dhn.test.com.photosuit;

class TextActivityRunnable implements Runnable {
    final TextImageLoadListener holder;

    TextActivityRunnable(TextImageLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.fitViewToImage(holder.activity.stickerImage);
    }
}
