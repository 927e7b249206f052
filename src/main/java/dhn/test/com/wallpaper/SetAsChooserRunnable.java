/*
 * Runs on the UI thread after a media scan. It hides progress and offers the scanned image's URI,
 * with an image MIME type, to apps that accept ATTACH_DATA through a chooser.
 */
package dhn.test.com.wallpaper;

import android.content.Intent;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

class SetAsChooserRunnable implements Runnable {

    final ImageScanListener outerListener;
    final Uri uri;

    SetAsChooserRunnable(ImageScanListener outerListener, Uri uri) {

        this.outerListener = outerListener;
        this.uri = uri;

    }

    @Override
    public void run() {

        // Progress is hidden first, so it clears whether or not a chooser opens.
        outerListener.gallery.updateProgress(false, outerListener.gallery.getResources().getColor(R.color.colorPrimary));

        Logger.debug(outerListener.gallery.logTag, "picUri : "+uri);

        try {

            Intent sendIntent = new Intent("android.intent.action.ATTACH_DATA");
            sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sendIntent.setDataAndType(uri, "image/*");
            sendIntent.putExtra("mimeType", "image/*");

            outerListener.gallery.startActivity(Intent.createChooser(sendIntent, "Set as:"));

        } catch (Exception e) {

            Logger.logException(e);

            // If the chooser cannot start, the URI is opened for plain viewing; a failure there is
            // only logged.
            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                outerListener.gallery.startActivity(intent);


            } catch (Exception e2) {

                Logger.logException(e2);
            }
        }

    }

}
