/*
 * Counts a finished save in preferences, then after an interstitial returns to the main screen and
 * closes the save-image screen.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.view.View;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class SaveImageAndOpenMainClickListener implements View.OnClickListener {
    final SaveImageActivity activity;

    SaveImageAndOpenMainClickListener(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the stored count with 0 as the default and writes it back plus one; for example, 0
        // becomes 1 on the first tap.
        AppUtils.putIntPref(this.activity.getHostActivity(), "save_image_count", AppUtils.getPrefInt(this.activity.getHostActivity(), "save_image_count", 0) + 1);
        Logger.logDebug(this.activity.TAG, "!!! SAVE_IMAGE_COUNT: " + AppUtils.getPrefInt(this.activity.getHostActivity(), "save_image_count", 0));
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.addFlags(67141632);
        // The ad callback starts the main screen and finishes this one.
        this.activity.showInterstitialThen(this.activity.getHostActivity(), new StartMainAndFinishTask(this, intent));
    }
}
