package dhn.test.com.photosuit;

import android.media.MediaScannerConnection;
import android.net.Uri;

import dhn.test.android.util.Logger;

/**
 * This is the callback for scan image event
 * It logs the path and uri of the scanned image
 **/
class MediaScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    final MyApplication application;

    MediaScanLogListener(MyApplication application) {
        this.application = application;
    }

    /**
     * Only logs the result. Unlike MediaScanListener it sends no refresh broadcast. Path and uri
     * are each checked for null.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.logDebug(application.TAG, "Gallery Refreshed Successfully");
        try {
            if (uri != null) {
                Logger.logDebug(application.TAG, "Gallery Refreshed uri:" + uri);
            }
            if (path != null) {
                Logger.logDebug(application.TAG, "Gallery Refreshed path:" + path);
            }
        } catch (Exception ignored) {
            Logger.logError(ignored);
        }

    }
}
