/*
 * Ad-finished callback for the dash screen that starts the given intent once the ad is over. It
 * expects no result and leaves the dash screen open.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

class DashStartCallback implements BaseAdActivity.AdFinishedListener
{
    final DashActivity activity;
    final Intent intent;

    DashStartCallback(DashActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdFinished()
    {
        activity.startActivity(intent);
    }
}
