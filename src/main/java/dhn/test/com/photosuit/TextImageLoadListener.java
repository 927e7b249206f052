/*
 * Image-loading callback for TextActivity's sticker: a finished load puts the bitmap into
 * stickerImage and runs TextActivityRunnable one second later. Start, cancel and failure events
 * are ignored, so a failed load leaves the sticker unchanged and never schedules the runnable.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TextImageLoadListener implements ImageLoadingListener {
    final TextActivity activity;

    TextImageLoadListener(TextActivity textActivity) {
        this.activity = textActivity;
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingStarted(String str, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingCancelled(String str, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        this.activity.stickerImage.setImageBitmap(bitmap);
        // The Handler binds to the looper of the thread running this callback, and the 1000 ms
        // delay counts from the end of the load.
        new Handler().postDelayed(new TextActivityRunnable(this), 1000L);
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingFailed(String str, View view, FailReason failReason) {
    }
}
