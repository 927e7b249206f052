/*
 * Handles the download, wallpaper and share buttons of the image detail screen. Every click first
 * calls saveRotationState and rotateAd, and then checks storage permission. Without permission,
 * the click only requests it and stops there, so the user has to tap again once it is granted.
 */
package dhn.test.com.mywork;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.AppUtils;

import java.io.File;

class ImageDetailClickListener implements View.OnClickListener
{
    final ImageDetailWork imageDetailWork;

    ImageDetailClickListener(ImageDetailWork imageDetailWork)
    {
        this.imageDetailWork = imageDetailWork;
    }

    @Override
    public void onClick(View view)
    {
        imageDetailWork.saveRotationState();
        imageDetailWork.rotateAd();
        boolean permissionGranted = true;
        // The permission request does not replay the click, so permissionGranted stays false and
        // no button action runs on this tap.
        if (!imageDetailWork.hasStoragePermission())
        {
            imageDetailWork.requestStoragePermission(AppConstants.STORAGE_PERMISSIONS);
            permissionGranted = false;
        }
        if (permissionGranted)
        {
            if (view == imageDetailWork.downloadButton)
            {
                // A null or empty filePath means the current image has no file on storage, so the
                // user gets the not-in-memory-card message instead.
                if (imageDetailWork.currentImage.filePath != null && imageDetailWork.currentImage.filePath.length() > 0)
                {
                    File imageFile = new File(imageDetailWork.currentImage.filePath);
                    // The file is passed to AppUtils.removeFromDownloads, and then postPageUpdate
                    // is called with action 1.
                    AppUtils.removeFromDownloads(imageDetailWork.getHostActivity(), imageFile);
                    imageDetailWork.postPageUpdate(1);
                }
                else
                {
                    imageDetailWork.permissionHelper.showMessage(imageDetailWork.getHostActivity(), imageDetailWork.getString(R.string.Picture_not_exist_in_memory_card));
                }
            }
            else if (view == imageDetailWork.wallpaperButton)
            {
                imageDetailWork.addToGallery();
            }
            else if (view == imageDetailWork.shareButton)
            {
                imageDetailWork.shareImage();
            }
        }
    }
}
