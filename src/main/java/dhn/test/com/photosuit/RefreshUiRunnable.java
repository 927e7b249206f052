package dhn.test.com.photosuit;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;

import dhn.test.android.util.Logger;

/**
 * After the main image, with its adjustment, joins the history: the preview colour filter is
 * dropped, the new entry is shown in its place, and undo, redo and reset are refreshed.
 */
class RefreshUiRunnable implements Runnable {
    final DashActivity activity;

    RefreshUiRunnable(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = BaseAdActivity.imageArray.get(BaseAdActivity.imageArray.size() - 1);
        try (InputStream in = new FileInputStream(Uri.parse(path).getPath())) {
            activity.mainImage.setImageBitmap(BitmapFactory.decodeStream(in));
            activity.mainImage.setColorFilter(null);
        } catch (Exception e) {
            Logger.logException(e);
        }
        activity.updateUndoRedoButtons();
    }
}
