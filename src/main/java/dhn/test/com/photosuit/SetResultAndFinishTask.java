/*
 * After the interstitial, sets result code -1 with the intent that carries the saved text image
 * path, then finishes the text screen so its caller gets that result.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class SetResultAndFinishTask implements BaseAdActivity.AdFinishedListener {
    final TextConfirmClickListener owner;
    final Intent intent;

    SetResultAndFinishTask(TextConfirmClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.owner.activity.setResult(-1, this.intent);
        this.owner.activity.finish();
    }
}
