/*
 * Reacts to the frame overlay image finishing its load. It turns the loaded bitmap into a
 * nine-patch background for the overlay, restores the previous image state, refreshes the undo and
 * redo buttons and hides progress. When the shared image counter is above 1 it also redisplays an
 * earlier entry from the image history in the main image.
 */
package dhn.test.com.photosuit;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dhn.test.android.ninepatch.NinePatchUtils;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.Logger;

/**
 * This is the image loading listener for the frame overlay
 * once loaded it redisplays the matching image from the image history
 **/
class ImageLoadedListener implements ImageLoadingListener {
    final DashActivity activity;

    ImageLoadedListener(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.frameOverlay.setVisibility(View.VISIBLE);
        // Building a nine-patch drawable from the bitmap lets the frame stretch to the overlay's
        // size.
        NinePatchDrawable npd = NinePatchUtils.createNinePatch(activity.getResources(), loadedImage);
        activity.frameOverlay.setBackgroundDrawable(npd);
        Logger.logDebug(activity.TAG, "  &&&&&&&&&&&&&&&& onLoadingComplete: --- " + AppConstants.imageCounter);
        activity.loadPreviousImage(activity.mainFrameLayout);
        activity.updateUndoRedoButtons();
        activity.updateProgress(false, activity.getResources().getColor(R.color.white));
        if (AppConstants.imageCounter > 1) {
            Logger.logDebug(activity.TAG, "onLoadingComplete after delete: " + BaseAdActivity.imageArray.size());
            Logger.logDebug(activity.TAG, "onLoadingComplete: showIm " + (BaseAdActivity.imageArray.size() - (AppConstants.imageCounter + 1) < 0));
            // Counts back from the end of the history: with 5 entries and imageCounter 2 the index
            // is 5 - 3 = 2; when the counter reaches past the start of the list, the display is
            // skipped.
            if ((BaseAdActivity.imageArray.size() - (AppConstants.imageCounter + 1)) >= 0 && (AppConstants.imageCounter + 1) > 0) {
                activity.imageLoader.displayImage(BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - (AppConstants.imageCounter + 1)), activity.mainImage);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
