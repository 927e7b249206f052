/*
 * Sticker download callback that acts only when the download finishes. It points the activity at
 * its sticker folder, clears the sticker list, deletes the downloaded file and stores the new
 * folder count in preferences. It then recreates the host activity and refreshes the pager
 * adapter.
 */
package dhn.test.com.photosuit;

import java.io.File;

import app.download.StickerDownloadTask;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class StickerDownloadListener implements StickerDownloadTask.StickerCallback {
    final StickerActivity activity;

    StickerDownloadListener(StickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        activity.rootPath = AppConstants.appBasePath + activity.stickerFld;
        File rootDir = new File(activity.rootPath);
        activity.list.clear();
        // If any step throws, the exception is logged and the remaining steps, including the
        // recreate, are skipped.
        try {
            // Remove the downloaded file and store the new sticker count
            new File(AppConstants.appBasePath + activity.stickerFld + AdConfig.STICKER_FILE_NAMES[activity.stickerDownloadLinkCount]).delete();
            int stickerSizeAfterDownload = activity.countFolders(rootDir);
            Logger.logInfo("StickerActivity", "--==stickerSizeAfterDownload==--" + stickerSizeAfterDownload);
            AppUtils.putIntPref(activity.getHostActivity(), AdConfig.stickerCountKeys[activity.stickerDownloadLinkCount], stickerSizeAfterDownload);
            activity.getHostActivity().recreate();
            activity.stickerPagerAdapter.refresh();
        } catch (Exception ex) {
            Logger.logInfo("StickerActivity", "onTaskCompleted: ---" + ex.getMessage());
            Logger.logException(ex);
        }
    }
}
