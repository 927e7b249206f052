/*
 * Reacts to image-loader events for an ImageDetailsIdea screen: progress is switched on with white
 * at the start and off with the primary colour on each finishing outcome. A completed load also
 * resets and reapplies zoom and refreshes the download icon, a failure shows a load-failed
 * message, and a cancel only refreshes the icon.
 */
package dhn.test.com.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dhn.test.android.util.Logger;

class IdeaImageLoadListener implements ImageLoadingListener {

  final ImageDetailsIdea idea;

  IdeaImageLoadListener(ImageDetailsIdea idea) {
    this.idea = idea;
  }

  @Override
  public void onLoadingStarted(String s, View view) {
    idea.updateProgress(true, idea.getResources().getColor(R.color.white));
  }

  @Override
  public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    // Errors in these UI updates are logged rather than thrown back into the loader.
    try {
      idea.updateProgress(false, idea.getResources().getColor(R.color.colorPrimary));
      idea.zoomHelper.resetZoom();
      idea.zoomHelper.updateZoom();
      idea.updateDownloadIcon();
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  @Override
  public void onLoadingFailed(String s, View view, FailReason failReason) {
    try {
      idea.updateProgress(false, idea.getResources().getColor(R.color.colorPrimary));
      idea.permissionHelper.showMessage(idea.getHostActivity(), idea.getString(R.string.Fail_to_load_image));
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  @Override
  public void onLoadingCancelled(String s, View view) {
    try {
      idea.updateProgress(false, idea.getResources().getColor(R.color.colorPrimary));
      idea.updateDownloadIcon();
    } catch (Exception e) {
      Logger.logError(e);
    }
  }
}
