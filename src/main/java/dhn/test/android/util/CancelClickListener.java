package dhn.test.android.util;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
