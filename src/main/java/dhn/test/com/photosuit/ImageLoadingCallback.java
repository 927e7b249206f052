package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The last history entry, loaded when the filter panel opens: filters are applied to it, and the
 * filter thumbnails are listed.
 */
class ImageLoadingCallback extends SimpleImageLoadingListener {
    final DashActivity activity;

    ImageLoadingCallback(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.originalBitmap = loadedImage;
        activity.mainImage.setImageBitmap(loadedImage);
        activity.loadEffects();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.updateProgress(false, activity.getResources().getColor(R.color.colorPrimary));
    }
}
