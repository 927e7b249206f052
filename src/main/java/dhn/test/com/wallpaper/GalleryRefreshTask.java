/*
 * Rebuilds the gallery's imageList from downloaded images, then calls getImages and
 * updateNoMediaVisibility. Without storage permission the list is left empty and neither follow-up
 * runs.
 */
package dhn.test.com.wallpaper;

import dhn.test.android.util.AppUtils;

class GalleryRefreshTask implements Runnable {

    final GalleryActivity activity;

    GalleryRefreshTask(GalleryActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run() {
        activity.imageList.clear();
        if (activity.hasStoragePermission()) {

            activity.imageList.addAll(AppUtils.getDownloadedImages());

            activity.getImages();

            activity.updateNoMediaVisibility();

        }

    }

}
