/*
 * Click handler that only dismisses the dialog it was built with.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class RateDialogCloseListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateDialogCloseListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is allowed and makes the click do nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
