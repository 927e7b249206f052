/*
 * Runs on the UI thread to stop progress and offer the scanned image to other apps through a "Set
 * as:" chooser built on an attach-data intent.
 */
package dhn.test.com.wallpaper;

import android.content.Intent;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

class ShowChooserTask implements Runnable {

    final MediaScanListener listener;
    final Uri uri;

    ShowChooserTask(MediaScanListener listener,  Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        listener.idea.updateProgress(false, listener.idea.getResources().getColor(R.color.colorPrimary));
        Logger.logInfo(listener.idea.logTag, "picUri : " + uri);
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            listener.idea.startActivity(Intent.createChooser(intent, "Set as:"));
        } catch (Exception e) {
            Logger.logError(e);
            // If the attach-data chooser throws, the image is opened with a plain view intent
            // instead; a second failure is only logged.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                listener.idea.startActivity(intent);
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }
    }
}
