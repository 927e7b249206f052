/*
 * Click handler that saves the rotation state, rotates the ad, and dismisses the dialog if one was
 * given. If finishOnClose is set, it then clears the unsaved-changes flag and sends a back press
 * to the host activity.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final TextActivity activity;
    final Dialog dialog;
    final boolean finishOnClose;

    DialogCloseClickListener(TextActivity activity, Dialog dialog, boolean finishOnClose) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        try {
            // A null dialog is accepted, and the back press still runs when finishOnClose is true.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (finishOnClose) {
                activity.hasUnsavedChanges = false;
                activity.getHostActivity().onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
