/*
 * Click handler that only dismisses the given dialog; the stored activity is never used and no
 * rotation or ad step runs.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final StickerActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(StickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
