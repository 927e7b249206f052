/*
 * Ad-finished callback that starts the prepared intent from the dash activity without asking for a
 * result. The sticker button uses it to open the sticker screen after the interstitial.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class IntentLaunchTask implements BaseAdActivity.AdFinishedListener {
    final DashToolbarClickListener owner;
    final Intent intent;

    IntentLaunchTask(DashToolbarClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.owner.activity.startActivity(this.intent);
    }
}
