package dhn.test.com.photosuit;

import dhn.test.android.util.AppUtils;

class NetworkCheckRunnable2 implements Runnable{
    final MainActivity activity;

    NetworkCheckRunnable2(MainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(activity.getHostActivity())) {
            activity.loadAdsIfConnected();
        }
    }
}
