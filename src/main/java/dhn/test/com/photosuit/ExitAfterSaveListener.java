/*
 * On click, saves the sticker editor's rotation state and calls rotateAd, then dismisses the
 * dialog as the last step.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class ExitAfterSaveListener implements View.OnClickListener{
    final StickerEditActivity activity;
    final Dialog dialog;

    ExitAfterSaveListener(StickerEditActivity activity,Dialog dialog){
        super();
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
