/*
 * Driven by the owner's rotateData and canShowRotateAd flags. When rotateData is set, or
 * canShowRotateAd is already true, it clears canShowRotateAd and shows a hidden container.
 * Otherwise it sets canShowRotateAd, hides the container and reposts rotateAdRunnable after 3000
 * ms.
 */
package dhn.test.com.photosuit;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Switches the ad container between shown (View.VISIBLE) and hidden (View.GONE).
 */
class ToggleVisibilityRunnable implements Runnable {
    final BaseAdActivity owner;

    ToggleVisibilityRunnable(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Example: with rotateData false and canShowRotateAd false, one run hides the container
        // and sets the flag; a later run with rotateData still false takes the last branch, clears
        // the flag and shows the container.
        if (owner.rotateData) {
            owner.canShowRotateAd = false;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == View.GONE) {
                owner.adContainer.setVisibility(View.VISIBLE);
            }
        } else if (!owner.canShowRotateAd) {
            // Hide the ad container and run the rotation runnable again after 3 seconds
            owner.canShowRotateAd = true;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == View.VISIBLE) {
                owner.adContainer.setVisibility(View.GONE);
            }

            owner.handler.postDelayed(owner.rotateAdRunnable, 3000L);
        } else {
            owner.canShowRotateAd = false;
            if (owner.adContainer != null && owner.adContainer.getVisibility() == View.GONE) {
                owner.adContainer.setVisibility(View.VISIBLE);
            }
        }

    }
}
