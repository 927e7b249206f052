/*
 * Click handler for a dialog button. It dismisses the given dialog, if there is one, and then asks
 * the main activity to send feedback.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class RateFeedbackClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateFeedbackClickListener(MainActivity mainActivity, Dialog dlg) {
        this.activity = mainActivity;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        activity.sendFeedback();
    }

}
