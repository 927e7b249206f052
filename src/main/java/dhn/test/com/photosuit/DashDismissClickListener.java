/*
 * Click handler for a DashActivity dialog: it saves the activity's rotation state, advances the
 * ad, then closes the dialog.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class DashDismissClickListener implements View.OnClickListener {
    final DashActivity activity;
    final Dialog dialog;

    DashDismissClickListener(DashActivity dashActivity, Dialog dialog) {
        this.activity = dashActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        this.dialog.dismiss();
    }
}
