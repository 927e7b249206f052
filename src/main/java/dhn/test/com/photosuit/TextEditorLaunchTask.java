/*
 * After the interstitial, opens the text editor for a result under request code 444. The dash
 * activity's onActivityResult receives that code together with the returned intent.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class TextEditorLaunchTask implements BaseAdActivity.AdFinishedListener {
    final DashToolbarClickListener owner;
    final Intent intent;

    TextEditorLaunchTask(DashToolbarClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.owner.activity.startActivityForResult(this.intent, 444);
    }
}
