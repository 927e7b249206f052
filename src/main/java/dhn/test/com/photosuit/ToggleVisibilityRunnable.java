package dhn.test.com.photosuit;

import android.widget.LinearLayout;

/**
 * Switches the ad container between shown and hidden; 0 is View.VISIBLE and 8 is View.GONE.
 */
class ToggleVisibilityRunnable implements Runnable {
    final BaseAdActivity owner;

    ToggleVisibilityRunnable(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When rotateData is set, the container is always shown and nothing is reposted.
        if (owner.rotateData) {
            owner.canShowRotateAd = false;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == 8) {
                owner.adContainer.setVisibility(0);
            }
        } else if (!owner.canShowRotateAd) {
            // Hide the ad container and run the rotation runnable again after 3 seconds
            owner.canShowRotateAd = true;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == 0) {
                owner.adContainer.setVisibility(8);
            }

            owner.handler.postDelayed(owner.rotateAdRunnable, 3000L);
        } else {
            // Reached after a run that hid the container. Showing it and clearing the flag makes
            // the next run hide it again.
            owner.canShowRotateAd = false;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == 8) {
                owner.adContainer.setVisibility(0);
            }
        }

    }
}
