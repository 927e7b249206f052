/*
 * Passes the download dialog's cancel request to SuitStickerDownloadTask, cancelling that task
 * with thread interruption when the request is true.
 */
package app.download;

import dhn.test.android.download.CancelCallback;
import dhn.test.android.util.Logger;

class DownloadCancelListener implements CancelCallback {
    final SuitStickerDownloadTask owner;

    DownloadCancelListener(SuitStickerDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelRequest(Boolean cancel) {
        Logger.info("DownloadFramesFromServerAsync", "dialogCancelListener::" + cancel);
        // A null argument fails here while unboxing, with a NullPointerException.
        if(cancel) {
            owner.cancel(true);
        }
    }
}
