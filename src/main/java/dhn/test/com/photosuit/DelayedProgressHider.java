/*
 * Runs after a one-second delay posted by the sticker image load listener: it fits the loaded
 * sticker image to its view, then hides the progress indicator with a white color.
 */
package dhn.test.com.photosuit;

import com.dhn.photo.suit.men.shirts.R;

class DelayedProgressHider implements Runnable {
    final StickerImageLoadListener listener;

    DelayedProgressHider(StickerImageLoadListener instance) {
        this.listener = instance;
    }

    @Override
    public void run() {
        this.listener.activity.fitToView(this.listener.activity.stickerImage);
        this.listener.activity.updateProgress(false, this.listener.activity.getResources().getColor(R.color.white));
    }
}
