/*
 * Handles confirming the leave dialog on the dashboard. The dialog is dismissed first; while a
 * previous state is being restored the activity only leaves adjustment mode, otherwise it shows an
 * interstitial and then StartActivityCallback opens MainActivity and finishes this screen.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import dhn.test.android.util.Logger;

/**
 * This is the confirm listener for leaving the editor
 * it exits adjustment mode, or else redirects to the main screen
 **/
class ExitDialogListener implements View.OnClickListener {
    final DashActivity activity;
    final Dialog dialog;

    ExitDialogListener(DashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
        if (activity.isRestoringPrev) {
            Logger.logDebug(activity.TAG, "onClick: exit adjustment ");
            activity.isRestoringPrev = false;
            activity.hideView(activity.adjustmentMenu);
            // Removing the color filter drops the unsaved adjustment preview from the main image.
            activity.mainImage.setColorFilter(null);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP together with CLEAR_TASK starts MainActivity in a fresh task, so back does
            // not return to the editor.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.showInterstitialThen(activity.getHostActivity(),
                    new StartActivityCallback(this, intent));
        }
    }
}
