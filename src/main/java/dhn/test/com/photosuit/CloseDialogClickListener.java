/*
 * Click handler for a sticker activity dialog that saves the rotation state, advances the ad
 * rotation, then dismisses the dialog.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final StickerActivity activity;
    final Dialog dialog;

    CloseDialogClickListener(StickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
    }
}
