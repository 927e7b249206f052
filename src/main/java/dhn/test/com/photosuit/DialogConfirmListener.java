package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

/**
 * This is the click listener for the confirm button of the dialog
 * that starts downloading a sticker package
 **/
class DialogConfirmListener implements View.OnClickListener {
    final SuitActivity activity;
    final Dialog dialog;

    DialogConfirmListener(SuitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Saves rotation state and rotates the ad before dismissing, like the cancel button. Only this
     * button goes on to start the download.
     */
    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        dialog.dismiss();
        activity.downloadSticker();
    }
}
