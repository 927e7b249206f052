/*
 * Finishes a sticker pack download started from SuitActivity. When the task ends it deletes the
 * downloaded archive chosen by downloadIndex, counts the folders now under the pack's root path,
 * stores that count in preferences and recreates the host activity so the new stickers are listed.
 */
package dhn.test.com.photosuit;

import java.io.File;

import app.download.SuitStickerDownloadTask;
import dhn.test.android.util.AdConfig;
import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

/**
 * This is the callback for managing the downloaded items
 * This is linked with SuitStickerDownloadTask class
 **/
class DownloadCallback
        implements SuitStickerDownloadTask.SuitStickerCallback {

    final SuitActivity activity;

    DownloadCallback(SuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        activity.rootPath = AppConstants.appBasePath + activity.folderPrefix;
        final File file = new File(activity.rootPath);
        // The folder list is emptied before the recount so stale entries from the earlier scan do
        // not survive.
        activity.folders.clear();
        try {
            File downloadedFile = new File(AppConstants.appBasePath + activity.folderPrefix
                    + AdConfig.SUIT_STICKER_FILE_NAMES[activity.downloadIndex]);
            // The result of delete is ignored, so an archive that cannot be removed does not stop
            // the recount.
            downloadedFile.delete();
            int stickerSizeAfterDownload = activity.countSubdirectories(file);
            Logger.logDebug("SuitActivity", "--==stickerSizeAfterDownload==--" + stickerSizeAfterDownload);
            AppUtils.putIntPref(activity.getHostActivity(), AdConfig.FILE_COUNT_KEYS[activity.downloadIndex], stickerSizeAfterDownload);
            activity.getHostActivity().recreate();
            activity.adapter.refresh();
        } catch (Exception e) {
            Logger.logDebug("SuitActivity", "onTaskCompleted: ---" + e.getMessage());
            Logger.logError(e);
        }
    }

    @Override
    public void onBegin() {

    }
}
