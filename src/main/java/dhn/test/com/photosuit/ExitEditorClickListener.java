/*
 * Closes the sticker editor from the save dialog.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

/**
 * The save dialog's exit: leaves the sticker editor without saving.
 */
class ExitEditorClickListener implements View.OnClickListener {
    final StickerEditActivity activity;
    final Dialog dialog;

    ExitEditorClickListener(StickerEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Saves rotation state and rotates the ad before closing, in the same order
        // DashFinishCallbackHolder uses.
        activity.saveRotationState();
        activity.rotateAd();
        // The dialog is dismissed before finish so that its window does not outlive the activity.
        dialog.dismiss();
        activity.finish();
    }
}
