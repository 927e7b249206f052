/*
 * Listens to the image loader for the detail gallery's full image, keeping the progress indicator
 * in step with the load. After a successful load it refreshes the zoom helper and the gallery's
 * views.
 */
package dhn.test.com.wallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

/**
 * Image loader callbacks for ImageDetailGallery's full image. onLoadingStarted shows progress with a
 * white tint; all other callbacks hide it with colorPrimary.
 */
class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ImageDetailGallery gallery;

    ImageLoadListener(ImageDetailGallery gallery){

        this.gallery = gallery;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        gallery.updateProgress(true, gallery.getResources().getColor(R.color.white));

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // Exceptions from either step are logged here rather than passed back to the loader.
        try {

            gallery.updateProgress(false, gallery.getResources().getColor(R.color.colorPrimary));

            // This runs once the loader reports completion, so the zoom helper refreshes against
            // the newly shown image before initViews.
            gallery.zoomHelper.update();

            gallery.initViews();

        } catch (Exception e) {

            Logger.logException(e);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

        try {

            gallery.updateProgress(false, gallery.getResources().getColor(R.color.colorPrimary));

            // Only a failure shows a toast; a cancelled load just hides progress.
            gallery.permissionHelper.showToast(gallery.getHostActivity(), gallery.getString(R.string.Fail_to_load_image));

        } catch (Exception e) {

            Logger.logException(e);
        }


    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        try {
            gallery.updateProgress(false, gallery.getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {

            Logger.logException(e);
        }
    }
}
