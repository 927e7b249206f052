/*
 * Handles the back key on a dialog shown by a text activity, treating it like leaving the screen
 * with nothing left to save.
 */
package dhn.test.com.photosuit;

import android.content.DialogInterface;
import android.view.KeyEvent;

import dhn.test.android.util.Logger;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final TextActivity activity;

    BackKeyListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's release (KEYCODE_BACK, ACTION_UP) is consumed; the press and every
        // other key return false, so the dialog handles them as usual.
        if (keyCode == 4 && event.getAction() == 1) {
            Logger.logDebug("Check", "onKey Back listener is working!!!");
            dialog.dismiss();
            activity.hasUnsavedChanges = false;
            activity.getHostActivity().onBackPressed();
            return true;
        }

        return false;
    }
}
