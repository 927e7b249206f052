/*
 * Closes a TextActivity dialog and leaves the screen: after saving rotation state and rotating the
 * ad, it dismisses the dialog, then shows an interstitial whose end FinishAction turns into
 * finishing the host activity.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

class TextDismissClickListener implements View.OnClickListener {
    final TextActivity activity;
    final Dialog dialog;

    TextDismissClickListener(TextActivity textActivity, Dialog dialog) {
        this.activity = textActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        this.dialog.dismiss();
        this.activity.showInterstitialThen(this.activity.getHostActivity(), new FinishAction(this));
    }
}
