package dhn.test.com.mywork;

import android.content.Intent;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.WallpaperState;
import dhn.test.android.download.DownloadCallback;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.io.File;

/**
 * Finishes a wallpaper download: it finds the saved file, announces it and reports back.
 */
class DownloadResultCallback implements DownloadCallback
{
    final ImageDetailWork imageDetailWork;

    DownloadResultCallback(ImageDetailWork imageDetailWork)
    {
        this.imageDetailWork = imageDetailWork;
    }

    @Override
    public void onResult(Boolean downloaded, WallpaperState wallpaperState)
    {
        // downloaded is unboxed, so it must not be null. A false result does nothing and shows no
        // message.
        if (downloaded)
        {
            // The file is looked up by wallpaper id. If no file is found, the callback ends
            // without a message.
            String sdcardPath = AppUtils.findFileContaining(imageDetailWork.getHostActivity(), wallpaperState.wallpaper.id);
            if (sdcardPath != null && sdcardPath.length() != 0)
            {
                Logger.log("sdcardPath", sdcardPath);
                File file = new File(sdcardPath);
                AppUtils.notifyFileAdded(imageDetailWork.getHostActivity(), file);
                try
                {
                    // Any failure while sending the "image_downloaded" local broadcast is logged
                    // and does not stop the steps below.
                    android.support.v4.content.LocalBroadcastManager.getInstance(imageDetailWork.getHostActivity()).sendBroadcast(new Intent("image_downloaded"));
                }
                catch (Exception e)
                {
                    Logger.logException(e);
                }
                imageDetailWork.reset();

                // A state flagged as failed is shared instead of showing the success
                // message.
                if (wallpaperState.failed)
                {
                    AdConfig.shareImage(imageDetailWork.getHostActivity(), sdcardPath, wallpaperState.wallpaper.path);
                }
                else
                {
                    imageDetailWork.permissionHelper.showMessage(imageDetailWork.getHostActivity(), imageDetailWork.getString(R.string.Downloaded_successfully));
                }

                // In save mode, the file path of the current image, looked up by its name, is
                // returned.
                if (imageDetailWork.saveMode)
                {
                    imageDetailWork.returnResult(AppUtils.findFileContaining(imageDetailWork.getHostActivity(), imageDetailWork.currentImage.name));
                }
            }
        }
    }
}
