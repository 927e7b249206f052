/*
 * Bridges Universal Image Loader callbacks for the main image to the dashboard's progress
 * indicator. Loading start shows the indicator, and completion sets the bitmap and marks the image
 * as modified. Every ending, whether complete, failed or cancelled, hides the indicator again so
 * it never stays up after the load ends.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * This is the listener for loading an image into the main image view
 * It shows the progress while the image is loading
 **/
class ImageLoadListener implements ImageLoadingListener {
    final DashActivity activity;

    ImageLoadListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.updateProgress(true, activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.mainImage.setImageBitmap(loadedImage);
        activity.isModified = true;
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load leaves the current image and the isModified flag untouched; only the
        // indicator is hidden.
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
    }
}
