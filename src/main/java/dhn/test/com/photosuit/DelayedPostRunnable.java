/*
 * Runs on the Handler created in the dash save click after the 500 ms delay. It shows an
 * interstitial whose end triggers ExecuteSaveTask.
 */
package dhn.test.com.photosuit;

class DelayedPostRunnable implements Runnable {
    final DashToolbarClickListener owner;

    DelayedPostRunnable(DashToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.showInterstitialThen(this.owner.activity.getHostActivity(), new ExecuteSaveTask(this));
    }
}
