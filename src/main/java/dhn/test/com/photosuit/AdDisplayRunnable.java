/*
 * Shows the shared interstitial when one is loaded and the owner activity is resumed, dismisses
 * the owner's progress dialog if a loaded ad exists but the activity is not resumed, and otherwise
 * asks the owner to load a new interstitial.
 */
package dhn.test.com.photosuit;

class AdDisplayRunnable implements Runnable {
    final BaseAdActivity owner;

    AdDisplayRunnable(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (BaseAdActivity.googleInterstitial != null && BaseAdActivity.googleInterstitial.isLoaded()) {
            if (owner.resumed) {
                BaseAdActivity.googleInterstitial.show();
            } else {
                owner.progressDialog.dismiss();
            }
        } else {
            // Reached when no interstitial is held or isLoaded() returns false.
            owner.loadGoogleInterstitial();
        }
    }
}
