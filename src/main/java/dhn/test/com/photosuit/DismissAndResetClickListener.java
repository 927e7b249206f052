/*
 * Click handler that saves the rotation state, rotates the ad, dismisses the dialog and then
 * starts the sticker download on the sticker activity.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class DismissAndResetClickListener implements View.OnClickListener {
    final StickerActivity activity;
    final Dialog dialog;

    DismissAndResetClickListener(StickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
        activity.downloadSticker();
    }
}
