/*
 * Runs when the media scanner finishes a path, used after an image file is removed so the gallery
 * drops it. On API 19 and later it deletes the scanned content URI through the content resolver
 * and broadcasts ACTION_MEDIA_MOUNTED for that URI; on older versions it broadcasts the same
 * action for the whole external storage root.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import dhn.test.android.util.Logger;

/**
 * This is the callback for finishing scan of image
 * It is used for removing a deleted image from the gallery
 **/
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MyApplication application;

    MediaScanListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.logDebug(application.TAG, "Gallery Refreshed Successfully");

        try {
            // Either argument may be null; each is logged only when present, and without a URI
            // nothing else happens.
            if (path != null) {
                Logger.logDebug(application.TAG, "Gallery Refreshed path:" + path);
            }
            if (uri != null) {
                Logger.logDebug(application.TAG, "Gallery Refreshed uri:" + uri);
                Intent fileIntent;
                if (Build.VERSION.SDK_INT >= 19) {
                    application.getApplicationContext().getContentResolver().delete(uri, null, null);
                    fileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
                    application.getApplicationContext().sendBroadcast(fileIntent);
                } else {
                    fileIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                    application.sendBroadcast(fileIntent);
                }
            }
        } catch (Exception ignored) {
            // A failure in the delete or the broadcast is logged and not rethrown.
            Logger.logError(ignored);
        }

    }
}
