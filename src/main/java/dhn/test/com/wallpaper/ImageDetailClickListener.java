/*
 * Handles clicks on the detail gallery's download, wallpaper and share buttons. Each click saves
 * rotation state and rotates the ad, then only requests storage permission if it is missing. With
 * permission, the clicked view, compared by identity, picks deleting the current file, refreshing
 * the media store or sharing.
 */
package dhn.test.com.wallpaper;

import android.view.View;

import java.io.File;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

class ImageDetailClickListener implements View.OnClickListener {

    final ImageDetailGallery gallery;

    ImageDetailClickListener(ImageDetailGallery gallery){

        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        gallery.saveRotationState();

        gallery.rotateAd();

        boolean hasPermission = gallery.hasStoragePermission();
        if(!hasPermission){
            gallery.requestStoragePermission(AppConstants.DETAIL_PERMISSION_REQUEST);
        }
        // A click that triggers the permission request performs no action; the user must click
        // again after granting.
        if(!hasPermission) return;

        if(v == gallery.downloadButton){

            // Here this button only deletes: an existing file is removed and postPageUpdate(1)
            // follows. If no file exists, nothing happens.
            boolean downloaded = AppUtils.hasFileContaining(gallery.getHostActivity(), gallery.currentItem.id );
            if(downloaded){
                File image = new File(gallery.currentItem.localPath);
                AppUtils.removeFromDownloads(gallery.getHostActivity(), image);
                gallery.postPageUpdate(1);
            }
        } else
        if(v == gallery. wallpaperButton){

            gallery.refreshMediaStore();

        } else
        if(v == gallery.shareButton){

            gallery.shareImage();

        }
    }
}
