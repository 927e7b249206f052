/*
 * Handles the end of an image download for the detail gallery. On a true result it finds the saved
 * file by the wallpaper id and registers it with the system. It then sends a local
 * "image_downloaded" broadcast, refreshes the gallery page, and either shares the file or shows a
 * success toast. In save mode it also hands a file path back as the screen's result.
 */
package dhn.test.com.wallpaper;

import android.content.Intent;

import com.dhn.photo.suit.men.shirts.R;

import java.io.File;

import dhn.test.android.data.WallpaperState;
import dhn.test.android.download.DownloadCallback;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class DownloadCompleteCallback implements DownloadCallback {

    final ImageDetailGallery gallery;

    DownloadCompleteCallback(ImageDetailGallery gallery){

        this.gallery = gallery;
    }

    @Override
    public void onResult(Boolean result, WallpaperState state) {

        if(result){

            // The file is found by matching its name against the wallpaper id; a null or empty
            // path skips every step below, including the save-mode result.
            String sdcardPath = AppUtils.findFileContaining(gallery.getHostActivity(), state.wallpaper.id);
            if (sdcardPath != null && sdcardPath.length() != 0) {
                Logger.debug("sdcardPath", sdcardPath);
                File localFile = new File(sdcardPath);
                AppUtils.notifyFileAdded(gallery.getHostActivity(), localFile);

                try{

                    // Failures of the broadcast are only logged, so the page refresh, toast and
                    // result below still run.
                    android.support.v4.content.LocalBroadcastManager.getInstance(gallery.getHostActivity()).sendBroadcast(new Intent("image_downloaded"));

                } catch (Exception e){
                    Logger.logException(e);
                }

                gallery.onPageIdle();

                // A state with failed set is treated as a share request, and the file is shared
                // under the wallpaper name instead of toasting.
                if(state.failed){
                    AdConfig.shareImage(gallery.getHostActivity(), sdcardPath, state.wallpaper.name);
                } else {
                    gallery.permissionHelper.showToast(gallery.getHostActivity(), gallery.getString(R.string.Downloaded_successfully));
                }

                if(gallery.saveMode){
                    // This looks up the file for the gallery's currentItem, not for the state's
                    // wallpaper, and passes that path to returnResult.
                    gallery.returnResult(AppUtils.findFileContaining(gallery.getHostActivity(), gallery.currentItem.id));
                }

            }

        }

    }
}
