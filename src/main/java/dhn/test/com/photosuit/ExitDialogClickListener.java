/*
 * Click handler that closes the dialog, stores -1 under the "app_open_count" preference and opens
 * the store page through AdConfig.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class ExitDialogClickListener implements View.OnClickListener{
    final MainActivity activity;
    final Dialog dialog;
    ExitDialogClickListener(MainActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Exceptions are logged, not thrown; dismissing first means the dialog closes even if the
        // later steps fail.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            AppUtils.putIntPref(activity.getHostActivity(), "app_open_count", -1);
            AdConfig.openStorePage(activity.getHostActivity());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
