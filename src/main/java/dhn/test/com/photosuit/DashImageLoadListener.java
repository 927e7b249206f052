/*
 * Connects an image load started by the dash toolbar's undo or redo branch to the dash screen. It
 * reaches the activity through the owning click listener's activity field.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows progress while an undo or redo image loads and clears it on every outcome: complete,
 * failed or cancelled. Only a completed load replaces the main image.
 */
class DashImageLoadListener implements ImageLoadingListener {
    final DashToolbarClickListener owner;

    DashImageLoadListener(DashToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // All four callbacks pass the same primary colour to updateProgress; only the boolean
        // differs.
        this.owner.activity.updateProgress(true, this.owner.activity.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        this.owner.activity.updateProgress(false, this.owner.activity.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.owner.activity.updateProgress(false, this.owner.activity.getResources().getColor(R.color.colorPrimary));
        // Progress is turned off before the bitmap is set. The bitmap goes to the activity's
        // mainImage, not to the view argument; every callback ignores that argument and the URI
        // string.
        this.owner.activity.mainImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        this.owner.activity.updateProgress(false, this.owner.activity.getResources().getColor(R.color.colorPrimary));
    }
}
