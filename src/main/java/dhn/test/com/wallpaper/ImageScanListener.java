/*
 * Handles a completed media scan for the detail gallery by handing the returned content URI to
 * SetAsChooserRunnable on the UI thread. The scanner delivers this callback off the UI thread.
 */
package dhn.test.com.wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

class ImageScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageDetailGallery gallery;

    ImageScanListener(ImageDetailGallery gallery){

        this.gallery = gallery;

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        try {

            gallery.getHostActivity().runOnUiThread( new SetAsChooserRunnable(this, uri));

        } catch (Exception e) {

            // If posting fails, progress is hidden and a failure toast shown here instead of in
            // the runnable.
            Logger.logException(e);

            gallery.updateProgress(false, gallery.getResources().getColor(R.color.colorPrimary));

            gallery.permissionHelper.showToast(gallery.getHostActivity(), gallery.getString(R.string.Fail_to_load_image));
        }

    }
}
