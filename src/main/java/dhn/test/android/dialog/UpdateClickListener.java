/*
 * Update-button handler that dismisses the dialog and opens the given URL, or the store page if no
 * URL is given. It then finishes the activity when action is 2.
 */
package dhn.test.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.Logger;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final AlertDialogManager manager;
    final String url;
    final Activity activity;
    final int action;

    UpdateClickListener(AlertDialogManager manager, String url, Activity activity, int action) {
        this.manager = manager;
        this.url = url;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // A null or empty URL falls back to AdConfig.openStorePage.
            if (this.url == null || this.url.length() <= 0) {
                AdConfig.openStorePage(this.activity);
            } else {
                // The inner try logs a failed launch, such as no app able to view the URL, so the
                // finish check below still runs.
                try {
                    this.activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(this.url)), AdConfig.RESULT_REQUEST);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            if (this.action == 2) {
                this.activity.finish();
            }
        } catch (Exception e2) {
            Logger.logException(e2);
        }
    }
}
