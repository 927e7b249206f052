/*
 * Holds an intent and starts it for result from SelectphotoActivity once the ad step reports it is
 * finished.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class GalleryIntentAction implements BaseAdActivity.AdFinishedListener {
    final SelectphotoActivity activity;
    final Intent intent;

    GalleryIntentAction(SelectphotoActivity selectphotoActivity, Intent intent) {
        this.activity = selectphotoActivity;
        this.intent = intent;
    }

    @Override // dhn.test.com.photosuit.BaseAdActivity.AdFinishedListener
    public void onAdFinished() {
        // The result returns with request code 292, distinct from the 191 that CameraIntentAction
        // uses.
        this.activity.startActivityForResult(this.intent, 292);
    }
}
