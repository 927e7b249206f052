package dhn.test.com.wallpaper;

import dhn.test.android.util.AppUtils;

/**
 * Rebuilds imageList and totalCount from downloaded files, and only action 1 goes on to
 * handleBackNavigation; with action 0, a screen opened with no item of its own shows the one at
 * its start position. Without permission the list stays empty and totalCount keeps its old
 * value.
 */
class ImageDetailReloadTask implements Runnable {

    final int action;
    final ImageDetailGallery gallery;

    ImageDetailReloadTask(ImageDetailGallery gallery, int action){

        this.gallery = gallery;
        this.action = action;

    }

    @Override
    public void run() {

        gallery.imageList.clear();
        if(gallery.hasStoragePermission()){

            gallery.imageList.addAll(AppUtils.getDownloadedImages());

            gallery.totalCount = gallery.imageList.size();

            if(action == 1){

                gallery.handleBackNavigation();

            }else if(gallery.currentItem == null){

                gallery.updateImage();

            }

        }

    }
}
