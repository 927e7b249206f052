/*
 * Ad-finished callback from the dash save task. It launches the prepared intent on DashActivity
 * with request code 100, so the result comes back tagged with that code.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class DashIntentCallback implements BaseAdActivity.AdFinishedListener
{
    final DashActivity.SaveImageTask activityRef;
    final Intent intent;

    DashIntentCallback(DashActivity.SaveImageTask activityRef, Intent intent)
    {
        this.activityRef = activityRef;
        this.intent = intent;
    }

    @Override
    public void onAdFinished()
    {
        activityRef.dashActivity.startActivityForResult(intent, 100);
    }
}
