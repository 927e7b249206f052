/*
 * Shares the saved image to the Facebook app: after the ad rotation bookkeeping it shows the
 * progress indicator and hands the image path, app name and target package to AdConfig.shareToApp.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;

/**
 * This is the click listener for sharing the image on facebook
 **/
class FacebookShareListener implements View.OnClickListener {
    final SaveImageActivity activity;

    FacebookShareListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        try {
            // Any exception from showing progress or from sharing is caught and logged, so the
            // click never propagates it.
            activity.updateProgress(true, activity.getResources().getColor(R.color.colorPrimary));
            AdConfig.shareToApp(activity.getHostActivity(), activity.imagePath, activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name), "com.facebook.katana");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
