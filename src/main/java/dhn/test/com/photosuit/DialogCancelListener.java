package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

/**
 * This is the click listener for cancel button on the confirmation dialog
 **/
class DialogCancelListener implements View.OnClickListener {
    final SuitActivity activity;
    final Dialog dialog;

    DialogCancelListener(SuitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Does the same steps as the confirm button except the download: save rotation state, rotate
     * the ad, dismiss.
     */
    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
    }
}
