/*
 * Shares the saved image to WhatsApp: after the ad rotation bookkeeping it shows the progress
 * indicator and gives the image path, app name and WhatsApp's package to AdConfig.shareToApp.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;

/**
 * This is the click listener for sharing the image on whatsapp
 **/
class WhatsAppShareListener implements View.OnClickListener {
    final SaveImageActivity activity;

    WhatsAppShareListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        try {
            // Both the progress update and the share call are guarded, so any exception they raise
            // is logged and goes no further.
            activity.updateProgress(true, activity.getResources().getColor(R.color.colorPrimary));
            AdConfig.shareToApp(activity.getHostActivity(), activity.imagePath, activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name), "com.whatsapp");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
