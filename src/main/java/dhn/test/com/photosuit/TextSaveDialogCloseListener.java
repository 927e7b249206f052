/*
 * Closes the text screen's save dialog, first saving and advancing the ad rotation as the other
 * text handlers do.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class TextSaveDialogCloseListener implements View.OnClickListener {
    final TextActivity activity;
    final Dialog dialog;

    TextSaveDialogCloseListener(TextActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        this.dialog.dismiss();
    }
}
