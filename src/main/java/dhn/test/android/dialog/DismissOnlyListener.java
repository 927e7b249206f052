/*
 * Button handler that only closes the dialog and leaves the activity and the manager's stored
 * dialog as they are.
 */
package dhn.test.android.dialog;

import android.content.DialogInterface;

import dhn.test.android.util.Logger;

class DismissOnlyListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;

    DismissOnlyListener(AlertDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            try {
                // Only the dismiss call is guarded, and a null interface is skipped without
                // logging.
                dialogInterface.dismiss();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
