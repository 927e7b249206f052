/*
 * Refreshes the owner's banner ad each time it runs, without checking the network first.
 */
package dhn.test.com.photosuit;

class ReloadRunnable implements Runnable {
    final BaseAdActivity owner;

    ReloadRunnable(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshBannerAd();
    }
}
