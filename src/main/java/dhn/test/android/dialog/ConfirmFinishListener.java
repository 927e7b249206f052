/*
 * OK-button handler that dismisses the dialog and finishes the activity only when finishActivity
 * was true at construction.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import dhn.test.android.util.Logger;

class ConfirmFinishListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final boolean finishActivity;
    final Activity activity;

    ConfirmFinishListener(AlertDialogManager manager, boolean finishActivity, Activity activity) {
        this.manager = manager;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // showMessage passes false here, so plain messages leave the activity open.
            if (this.finishActivity) {
                this.activity.finish();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
