/*
 * Receives the media scanner's result for a saved image and passes the content URI it returns to
 * SetAsChooserRunnable on the UI thread. The platform delivers scan callbacks off the main thread.
 * If posting to the UI thread throws, the progress is hidden and the load-failure message is
 * shown.
 */
package dhn.test.com.mywork;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    final ImageDetailWork imageDetailWork;

    MediaScanListener(ImageDetailWork imageDetailWork)
    {
        this.imageDetailWork = imageDetailWork;
    }

    @Override
    public void onScanCompleted(String path, Uri picUri)
    {
        try
        {
            imageDetailWork.getHostActivity().runOnUiThread(new SetAsChooserRunnable(this, picUri));
        }
        catch (Exception e)
        {
            Logger.logException(e);
            imageDetailWork.updateProgress(false, imageDetailWork.getResources().getColor(R.color.colorPrimary));
            imageDetailWork.permissionHelper.showMessage(imageDetailWork.getHostActivity(), imageDetailWork.getString(R.string.Fail_to_load_image));
        }
    }
}
