package dhn.test.com.wallpaper;

import dhn.test.android.util.AppUtils;

/**
 * Rebuilds imageList and totalCount from downloaded files, and only pageIndex 1 goes on to
 * handleBackNavigation; with pageIndex 0, a screen opened with no item of its own shows the one at
 * its start position. Without permission the list stays empty and totalCount keeps its old
 * value.
 */
class ImageDetailReloadTask implements Runnable {

    final int pageIndex;
    final ImageDetailGallery gallery;

    ImageDetailReloadTask(ImageDetailGallery gallery, int pageIndex){

        this.gallery = gallery;
        this.pageIndex = pageIndex;

    }

    @Override
    public void run() {

        gallery.imageList.clear();
        if(gallery.hasStoragePermission()){

            gallery.imageList.addAll(AppUtils.getDownloadedImages());

            gallery.totalCount = gallery.imageList.size();

            if(pageIndex == 1){

                gallery.handleBackNavigation();

            }else if(gallery.currentItem == null){

                gallery.updateImage();

            }

        }

    }
}
