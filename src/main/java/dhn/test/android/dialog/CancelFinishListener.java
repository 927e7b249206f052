/*
 * Negative-button handler that closes the dialog and finishes the activity only when the stored
 * action is 2. Any other action just dismisses the dialog.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import dhn.test.android.util.Logger;

class CancelFinishListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final int action;
    final Activity activity;

    CancelFinishListener(AlertDialogManager manager, int action, Activity activity) {
        this.manager = manager;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (dialogInterface != null) {
                // The dialog is dismissed first, so it is closed before its activity finishes.
                dialogInterface.dismiss();
            }
            if (this.action == 2) {
                this.activity.finish();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
