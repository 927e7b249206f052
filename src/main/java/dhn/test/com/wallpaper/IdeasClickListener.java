/*
 * Handles a click on the ideas screen that opens the gallery screen for a result. Every click
 * first saves rotation state and rotates the ad. Without storage permission it only asks for
 * permission. Otherwise it hides the banner and launches the gallery with the pick action and
 * hasMore as extras, behind an interstitial when online.
 */
package dhn.test.com.wallpaper;

import android.content.Intent;
import android.view.View;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class IdeasClickListener implements View.OnClickListener {
    final IdeasActivity activity;

    IdeasClickListener(IdeasActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        activity.saveRotationState();
        activity.rotateAd();

        boolean hasPermission = activity.hasStoragePermission();
        if (!hasPermission) {
            activity.requestStoragePermission(AppConstants.GALLERY_PERMISSION_REQUEST);
        } else {
            Intent intent = null;
            try {

                activity.hideBannerAd(true);

                intent = new Intent(activity.getHostActivity(), GalleryActivity.class);
                intent.putExtra("action", activity.pickAction);
                intent.putExtra("isHandleimage", activity.hasMore);


                // Offline, the gallery starts at once; both paths use request code 9824, and
                // ResultLaunchCallback repeats that code.
                if (AppUtils.isNetworkAvailable(activity.getHostActivity())) {
                    activity.showInterstitialThen(activity.getHostActivity(), new ResultLaunchCallback(this, intent));
                } else {
                    activity.startActivityForResult(intent, 9824);
                }


            } catch (Exception e) {
                Logger.logException(e);
            }

        }

    }

}
