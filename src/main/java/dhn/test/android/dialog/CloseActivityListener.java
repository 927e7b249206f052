/*
 * Button handler that dismisses the dialog and then always finishes the activity it was built
 * with.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import dhn.test.android.util.Logger;

class CloseActivityListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final Activity activity;

    CloseActivityListener(AlertDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            // Runs even when the dialog interface is null; any exception thrown by finish is
            // logged.
            this.activity.finish();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
