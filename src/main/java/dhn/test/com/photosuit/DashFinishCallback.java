/*
 * Ad-finished callback created by the dash screen's save task. Once the ad is over, it finishes
 * the host activity of that task's DashActivity.
 */
package dhn.test.com.photosuit;

class DashFinishCallback implements BaseAdActivity.AdFinishedListener
{
    final DashActivity.SaveImageTask activityRef;

    DashFinishCallback(DashActivity.SaveImageTask activityRef)
    {
        this.activityRef = activityRef;
    }

    @Override
    public void onAdFinished()
    {
        activityRef.dashActivity.getHostActivity().finish();
    }
}
