/*
 * Decides whether to show the rate dialog. It reads the stored app-open count and proceeds only
 * when that count is not -1, the network is available, and the count has reached the stored
 * rate-us threshold.
 */
package dhn.test.com.photosuit;

import dhn.test.android.util.AppUtils;

class RateUsCheckRunnable implements Runnable {
    final MainActivity activity;

    RateUsCheckRunnable(MainActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run() {
        int openAppCount = AppUtils.getPrefInt(this.activity.getHostActivity(), "app_open_count", 0);
        // A stored value of -1 skips the prompt before any network or threshold check.
        if (openAppCount != -1) {
            if (AppUtils.isNetworkAvailable(this.activity.getHostActivity()) && AppUtils.getPrefInt(this.activity.getHostActivity(), "app_open_count", 0) >= AppUtils.getPrefInt(this.activity.getHostActivity(), "rate_us_count", 0)) {
                this.activity.showRateDialog();
            }
        }
    }
}
