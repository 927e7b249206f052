/*
 * Confirms a save from the dashboard: it counts the save in preferences and dismisses the dialog,
 * then either ends restore mode through the save button or runs SaveImageTask on the main frame
 * layout.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import dhn.test.android.util.AppUtils;

/**
 * This is the confirm listener for the save dialog
 * it counts the save and then saves the image
 **/
class SaveDialogListener implements View.OnClickListener {
    final DashActivity activity;
    final Dialog dialog;

    SaveDialogListener(DashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        // Read, add one and write back, with a default of 0, so the first save stores 1.
        AppUtils.putIntPref(activity.getHostActivity(), "save_image_count", AppUtils.getPrefInt(activity.getHostActivity(), "save_image_count", 0) + 1);
        dialog.dismiss();
        if (activity.isRestoringPrev) {
            activity.isRestoringPrev = false;
            // The flag is cleared before the programmatic click, which runs the save button's own
            // listener.
            activity.saveButton.performClick();
            activity.hideView(activity.adjustmentMenu);
        } else {
            activity.new SaveImageTask(true, true).execute(new FrameLayout[]{activity.mainFrameLayout});
        }
    }
}
