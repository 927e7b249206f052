package dhn.test.com.photosuit;

import android.graphics.BitmapFactory;
import android.net.Uri;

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
        if (path != null) {
            activity.mainImage.setColorFilter(null);
            activity.mainImage.setImageBitmap(BitmapFactory.decodeFile(Uri.parse(path).getPath()));
        }
        activity.updateUndoRedoButtons();
    }
}
