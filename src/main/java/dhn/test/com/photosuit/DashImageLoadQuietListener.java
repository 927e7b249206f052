/*
 * Image-load callback that shows progress when a load starts. On completion it hides the progress
 * and puts the bitmap into the dash screen's mainImage. Failed and cancelled loads run nothing, so
 * the progress shown at start is left as it was.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DashImageLoadQuietListener implements ImageLoadingListener {
    final DashToolbarClickListener owner;

    DashImageLoadQuietListener(DashToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        this.owner.activity.updateProgress(true, this.owner.activity.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Empty body: a failed load changes neither the progress state nor the image.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.owner.activity.updateProgress(false, this.owner.activity.getResources().getColor(R.color.colorPrimary));
        this.owner.activity.mainImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
