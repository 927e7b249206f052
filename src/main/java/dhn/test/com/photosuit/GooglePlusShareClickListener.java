/*
 * Click handler that shares the saved image to one specific app, after saving and advancing the ad
 * rotation.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;

class GooglePlusShareClickListener implements View.OnClickListener {
    final SaveImageActivity activity;

    GooglePlusShareClickListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        try {
            this.activity.updateProgress(true, this.activity.getResources().getColor(R.color.colorPrimary));
            // The last argument is a package name that picks the target app. Any exception is
            // logged and the click ends, leaving the progress shown above still on.
            AdConfig.shareToApp(this.activity.getHostActivity(), this.activity.imagePath, this.activity.getString(com.dhn.photo.suit.men.shirts.R.string.app_name), "com.google.android.apps.plus");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
