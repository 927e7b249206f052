/*
 * After the interstitial, starts the main screen with the intent built by the click listener. It
 * then finishes the save-image screen, so that screen closes only after the launch has been
 * requested.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class StartMainAndFinishTask implements BaseAdActivity.AdFinishedListener {
    final SaveImageAndOpenMainClickListener owner;
    final Intent intent;

    StartMainAndFinishTask(SaveImageAndOpenMainClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.owner.activity.startActivity(this.intent);
        this.owner.activity.finish();
    }
}
