/*
 * Refreshes the owner's banner ad only when AppUtils reports a network connection for the host
 * activity; with none it does nothing.
 */
package dhn.test.com.photosuit;

import dhn.test.android.util.AppUtils;

class NetworkCheckRunnable implements Runnable {
    final BaseAdActivity owner;

    NetworkCheckRunnable(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(owner.getHostActivity())) {
            owner.refreshBannerAd();
        }
    }
}
