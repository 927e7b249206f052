package dhn.test.com.wallpaper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.data.WallpaperState;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

import java.io.File;

class IdeaDownloadCallback implements dhn.test.android.download.DownloadCallback {

  final ImageDetailsIdea idea;

  IdeaDownloadCallback(ImageDetailsIdea idea) {
    this.idea = idea;
  }

  @Override
  public void onResult(Boolean success, WallpaperState state) {
    if (success) {
      // The saved file is found by the wallpaper id; a null or empty path skips everything
      // below.
      String path = AppUtils.findFileContaining(idea.getHostActivity(), state.wallpaper.id);
      if (path != null && path.length() != 0) {
        Logger.logInfo("sdcardPath", path);
        File file = new File(path);
        AppUtils.notifyFileAdded(idea.getHostActivity(), file);
        try {
          // The broadcast stays within the app; a send failure is logged and does not stop the
          // steps after it.
          Intent localIntent = new Intent("image_downloaded");
          LocalBroadcastManager.getInstance(idea.getHostActivity()).sendBroadcast(localIntent);
        } catch (Exception e) {
          Logger.logError(e);
        }
        idea.updateDownloadIcon();
        // A loading state scans the file, a failed state shares it, and otherwise a
        // success message is shown.
        if (state.loading) {
          idea.scanMediaFile(path);
        } else {
          if (state.failed) {
            AdConfig.shareImage(idea.getHostActivity(), path, state.wallpaper.title);
          } else {
            idea.permissionHelper.showMessage(idea.getHostActivity(), idea.getString(R.string.Downloaded_successfully));
          }
        }
        // In save mode the file is looked up again by the current image's id, not the downloaded
        // wallpaper's.
        if (idea.saveMode) {
          idea.returnResult(AppUtils.findFileContaining(idea.getHostActivity(), idea.currentImage.id));
        }
      }
    }
  }
}
