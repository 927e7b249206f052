package dhn.test.com.mywork;

import dhn.test.android.util.AppUtils;

/**
 * Reloads the saved works list and its count. With action 1 it then navigates back; with action
 * 0, a screen opened with no image of its own shows the one at its start position.
 */
class ImageDetailRefreshTask implements Runnable
{
    final ImageDetailWork imageDetailWork;
    final int action;

    ImageDetailRefreshTask(ImageDetailWork imageDetailWork, int action)
    {
        this.imageDetailWork = imageDetailWork;
        this.action = action;
    }

    @Override
    public void run()
    {
        // The list is cleared first, so without storage permission it stays empty and totalCount
        // becomes 0.
        imageDetailWork.imageList.clear();
        if (imageDetailWork.hasStoragePermission())
        {
            imageDetailWork.imageList.addAll(AppUtils.getMyWorks());
        }
        imageDetailWork.totalCount = imageDetailWork.imageList.size();
        if (action == 1)
        {
            imageDetailWork.navigateBack();
        }
        else if (imageDetailWork.currentImage == null)
        {
            imageDetailWork.loadCurrentImage();
        }
    }
}
