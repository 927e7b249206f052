/*
 * Rebuilds the activity's works list from AppUtils.getMyWorks, then reloads its images and
 * refreshes the empty view. Without storage permission the list stays cleared and only
 * updateEmptyView runs.
 */
package dhn.test.com.mywork;

import android.util.Log;

import dhn.test.android.util.AppUtils;

class MyworkRefreshRunnable implements Runnable
{
    final MyworkActivity activity;

    MyworkRefreshRunnable(MyworkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.works.clear();
        if (activity.hasStoragePermission())
        {
            Log.e(activity.tag, "run: ----- " + AppUtils.getMyWorks().size());
            activity.works.addAll(AppUtils.getMyWorks());
            activity.loadImages();
        }
        activity.updateEmptyView();
    }
}
