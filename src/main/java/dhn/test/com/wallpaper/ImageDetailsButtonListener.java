/*
 * Handles clicks on the download, set-wallpaper and share controls of an ImageDetailsIdea. Every
 * click first saves rotation state and rotates the ad, then stops to ask for storage permission if
 * it is missing; only with permission does the clicked view choose the action.
 */
package dhn.test.com.wallpaper;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

import java.io.File;

class ImageDetailsButtonListener implements View.OnClickListener {

    final ImageDetailsIdea idea;

    ImageDetailsButtonListener(ImageDetailsIdea idea) {
        this.idea = idea;
    }

    @Override
    public void onClick(View v) {
        idea.saveRotationState();
        idea.rotateAd();
        if (!idea.hasStoragePermission()) {
            idea.requestStoragePermission(AppConstants.STORAGE_PERMISSION);
            return;
        }
        // Download needs a network connection: an image not yet on disk is downloaded, an existing
        // one is returned in save mode, and otherwise its file is removed from downloads and the
        // icon updated.
        if (v == idea.downloadLayout) {
            if (AppUtils.isNetworkAvailable(idea.getHostActivity())) {
                if (!AppUtils.hasFileContaining(idea.getHostActivity(), idea.currentImage.id)) {
                    idea.downloadImage();
                } else {
                    if (idea.saveMode) {
                        idea.returnResult(AppUtils.findFileContaining(idea.getHostActivity(), idea.currentImage.id));
                    } else {
                        String path = AppUtils.findFileContaining(idea.getHostActivity(), idea.currentImage.id);
                        // A null path skips removal, leaving the icon as it was.
                        if (path != null) {
                            File file = new File(path);
                            AppUtils.removeFromDownloads(idea.getHostActivity(), file);
                            idea.updateDownloadIcon();
                        }
                    }
                }
            } else {
                idea.permissionHelper.showSettingsDialog(idea.getHostActivity(), idea.getString(R.string.connection_title),
                        idea.getString(R.string.connection_not_available));
            }
        } else if (v == idea.setWallpaperLayout) {
            idea.setAsWallpaper();
        } else if (v == idea.shareLayout) {
            idea.shareImage();
        }
    }

}
