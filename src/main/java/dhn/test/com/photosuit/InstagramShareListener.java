/*
 * Shares the saved image to the Instagram app: after the ad rotation bookkeeping it shows the
 * progress indicator and passes the image path, app name and Instagram's package to
 * AdConfig.shareToApp.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;

/**
 * This is the click listener for sharing the image on instagram
 **/
class InstagramShareListener implements View.OnClickListener {
    final SaveImageActivity activity;

    InstagramShareListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        try {
            // Progress display and the share call sit in one try block, so a failure in either is
            // only logged.
            activity.updateProgress(true, activity.getResources().getColor(R.color.colorPrimary));
            AdConfig.shareToApp(activity.getHostActivity(), activity.imagePath, activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name), "com.instagram.android");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
