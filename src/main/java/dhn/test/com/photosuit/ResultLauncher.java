/*
 * Runs after an ad finishes and starts MainActivity's prepared intent for a result with request
 * code 9824, which identifies this launch when the result returns.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

/**
 * Callback that starts the prepared intent for a result
 **/
class ResultLauncher
        implements BaseAdActivity.AdFinishedListener {
    final MainActivity activity;
    final Intent intent;

    ResultLauncher(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        activity.startActivityForResult(intent, 9824);
    }
}
