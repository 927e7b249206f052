/*
 * Button handler that dismisses the dialog and opens the device's main system settings screen.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import dhn.test.android.util.Logger;

class SettingsListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final Activity activity;

    SettingsListener(AlertDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            // Started for a result with request code 111, which the activity receives in
            // onActivityResult when the user returns.
            this.activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 111);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
