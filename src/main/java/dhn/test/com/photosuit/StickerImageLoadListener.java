/*
 * Image loader callback for the sticker editor. It shows the progress indicator when loading
 * starts and hides it on failure or cancellation. On success it sets the bitmap on the sticker
 * image and posts DelayedProgressHider to fit the view and hide progress.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class StickerImageLoadListener implements ImageLoadingListener {
    final StickerEditActivity activity;

    StickerImageLoadListener(StickerEditActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.activity.updateProgress(true, this.activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.stickerImage.setImageBitmap(loadedImage);
        // new Handler() binds to the thread running this callback, so that thread needs a Looper.
        // The fit-and-hide step runs 1000 ms after the bitmap is set.
        new Handler().postDelayed(new DelayedProgressHider(this), 1000);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.updateProgress(false, this.activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.activity.updateProgress(false, this.activity.getResources().getColor(R.color.white));
    }
}
