/*
 * Click handler that dismisses its dialog, writes -1 to the "app_open_count" preference and opens
 * the store page through AdConfig.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class ResetOpenCountListener implements View.OnClickListener{
    final Dialog dialog;
    final MainActivity activity;

    ResetOpenCountListener(MainActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Every step sits in one try, so an exception is logged and the remaining steps are
        // skipped; a null dialog just skips the dismiss.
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
