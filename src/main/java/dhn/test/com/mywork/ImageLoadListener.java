/*
 * Mirrors the image loader's progress on the detail screen. Starting a load shows the progress
 * indicator in white. A completed, failed or cancelled load hides it again using colorPrimary.
 * Only a completed load then updates imageScaleHelper and calls checkPositions, and only a failed
 * load adds the fail-to-load message.
 */
package dhn.test.com.mywork;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import dhn.test.android.util.Logger;

class ImageLoadListener implements ImageLoadingListener
{
    final ImageDetailWork imageDetailWork;

    ImageLoadListener(ImageDetailWork imageDetailWork)
    {
        this.imageDetailWork = imageDetailWork;
    }

    // Shows the progress indicator
    @Override
    public void onLoadingStarted(String s, View view)
    {
        imageDetailWork.updateProgress(true, imageDetailWork.getResources().getColor(R.color.white));
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // Any exception from these screen updates is logged and swallowed rather than passed back
        // into the image loader.
        try
        {
            imageDetailWork.updateProgress(false, imageDetailWork.getResources().getColor(R.color.colorPrimary));
            // The scale helper is updated before checkPositions runs, and both run only after the
            // bitmap has been delivered.
            imageDetailWork.imageScaleHelper.update();
            imageDetailWork.checkPositions();
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason)
    {
        try
        {
            imageDetailWork.updateProgress(false, imageDetailWork.getResources().getColor(R.color.colorPrimary));
            // The progress indicator is hidden before the message appears, so a failure never
            // leaves the spinner running.
            imageDetailWork.permissionHelper.showMessage(imageDetailWork.getHostActivity(), imageDetailWork.getString(R.string.Fail_to_load_image));
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    // Hides the progress indicator
    @Override
    public void onLoadingCancelled(String s, View view)
    {
        try
        {
            imageDetailWork.updateProgress(false, imageDetailWork.getResources().getColor(R.color.colorPrimary));
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }
}
