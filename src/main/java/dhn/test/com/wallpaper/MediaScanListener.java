/*
 * After the media scanner finishes with a file, posts a ShowChooserTask with the scanned Uri to
 * the host activity's UI thread. If posting fails, the error is logged, progress is stopped with
 * the primary colour and a load-failed message is shown.
 */
package dhn.test.com.wallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageDetailsIdea idea;

    MediaScanListener(ImageDetailsIdea idea) {
        this.idea = idea;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        try {
            idea.getHostActivity().runOnUiThread(new ShowChooserTask(this, uri));
        } catch (Exception e) {
            Logger.logError(e);
            idea.updateProgress(false, idea.getResources().getColor(R.color.colorPrimary));
            idea.permissionHelper.showMessage(idea.getHostActivity(), idea.getString(R.string.Fail_to_load_image));
        }
    }
}
