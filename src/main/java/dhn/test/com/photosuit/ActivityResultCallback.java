/*
 * Runs after an ad finishes on the photo selection screen. It starts the prepared intent for a
 * result with request code 9824 and then finishes the selecting activity.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class ActivityResultCallback implements BaseAdActivity.AdFinishedListener
{
    final SelectphotoActivity activity;
    final Intent intent;

    ActivityResultCallback(SelectphotoActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdFinished()
    {
        activity.startActivityForResult(intent, 9824);
        activity.finish();
    }
}
