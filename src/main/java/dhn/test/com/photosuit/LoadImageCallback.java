package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the opened photo: it becomes the main bitmap and, fitted to the view, the first history
 * entry. An effect image is only shown.
 */
class LoadImageCallback extends SimpleImageLoadingListener {
    final DashActivity activity;
    final boolean isEffect;

    LoadImageCallback(DashActivity activity, boolean isEffect) {
        this.activity = activity;
        this.isEffect = isEffect;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
        if (isEffect) {
            activity.mainImage.setImageBitmap(loadedImage);
        } else {
            activity.setMainBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
    }
}
