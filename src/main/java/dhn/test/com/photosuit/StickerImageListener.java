/*
 * Receives callbacks from the image-loading library for the sticker edit screen. Only a finished
 * load does anything: it stores the loaded bitmap on the activity and then shows it.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class StickerImageListener implements ImageLoadingListener {
    final StickerEditActivity activity;

    StickerImageListener(StickerEditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String imgUri, View view, Bitmap loadedImage) {
        // The field is set before showSticker, so the activity keeps a reference to the same
        // bitmap it displays.
        this.activity.stickerBitmap = loadedImage;
        this.activity.showSticker(this.activity.stickerBitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
