/*
 * Handles a click in a dialog shown from the dash screen. It saves the rotation state and rotates
 * the ad on the activity before dismissing the dialog.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class DashDialogClickListener implements View.OnClickListener
{
    final DashActivity activity;
    final Dialog dialog;

    DashDialogClickListener(DashActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
    }
}
