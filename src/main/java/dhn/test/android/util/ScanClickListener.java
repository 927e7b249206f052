package dhn.test.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;

/**
 * The storage-scan dialog's Scan button: asks the media scanner to scan the storage root again.
 */
class ScanClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ScanClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MediaScannerConnection.scanFile(activity, new String[]{AppConstants.externalRootPath}, null, null);
    }
}
