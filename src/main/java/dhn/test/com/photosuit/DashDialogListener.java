package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

/**
 * This is the cancel listener for a dialog shown from DashActivity
 **/
class DashDialogListener implements View.OnClickListener {
    final DashActivity activity;
    final Dialog dialog;

    DashDialogListener(DashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog, after saving rotation state and rotating the ad as the other
     * dialog buttons do.
     */
    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
    }
}
