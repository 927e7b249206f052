/*
 * Acts as an ad-finished callback that defers a launch: once the ad completes, it starts the held
 * intent for a result from the main activity with MAIN_REQUEST_CODE.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

import dhn.test.android.util.AppConstants;

class StartActivityForResultTask implements BaseAdActivity.AdFinishedListener {
    final MainActivity activity;
    final Intent intent;

    StartActivityForResultTask(MainActivity instance, Intent intent) {
        this.activity = instance;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.activity.startActivityForResult(this.intent, AppConstants.MAIN_REQUEST_CODE);
    }
}
