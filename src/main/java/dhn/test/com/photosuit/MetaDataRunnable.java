/*
 * Sends the meta request through MainActivity only when the host activity reports a network
 * connection; offline, run returns without doing anything.
 */
package dhn.test.com.photosuit;

import dhn.test.android.util.AppUtils;

class MetaDataRunnable implements Runnable{
    final MainActivity activity;

    MetaDataRunnable(MainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(activity.getHostActivity())) {
            activity.sendPostIfConnected();
        }
    }
}
