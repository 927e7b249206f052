/*
 * After an ad finishes, returns the prepared intent to the caller with RESULT_OK and finishes the
 * activity held by the TextToolbarClickListener.
 */
package dhn.test.com.photosuit;

import android.app.Activity;
import android.content.Intent;

class SetResultCallback
        implements BaseAdActivity.AdFinishedListener {
    final TextToolbarClickListener holder;
    final Intent intent;

    SetResultCallback(TextToolbarClickListener holder, Intent intent) {
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        holder.activity.setResult(Activity.RESULT_OK, intent);
        holder.activity.finish();
    }
}
