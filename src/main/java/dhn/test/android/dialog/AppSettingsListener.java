/*
 * Button handler that closes the dialog and opens the system's application-details settings page
 * for this app's own package.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dhn.test.android.util.Constants;
import dhn.test.android.util.Logger;

class AppSettingsListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final Activity activity;

    AppSettingsListener(AlertDialogManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }

            Intent localIntent;
            localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Uri.fromParts builds a package: URI from the app's package name, which selects whose
            // details page opens.
            localIntent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            // Started for a result, so the activity receives Constants.REQUEST_APP_SETTINGS in
            // onActivityResult when the user returns.
            this.activity.startActivityForResult(localIntent, Constants.REQUEST_APP_SETTINGS);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
