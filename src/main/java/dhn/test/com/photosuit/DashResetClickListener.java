/*
 * Resets DashActivity's edit session when the dialog button is clicked. It shows the first entry
 * of BaseAdActivity.imageArray again, evicts every later entry from the image loader's disk and
 * memory caches, and cuts the list down to that entry. It then disables the undo, redo and reset
 * buttons. imageArray must hold at least one entry, because index 0 is read outside the try block.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.Logger;

import java.io.File;

class DashResetClickListener implements View.OnClickListener {
    final DashActivity activity;
    final Dialog dialog;

    DashResetClickListener(DashActivity dashActivity, Dialog dialog) {
        this.activity = dashActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The edit counter restarts from zero along with the history.
        AppConstants.editCount = 0;
        this.dialog.dismiss();
        this.activity.saveRotationState();
        this.activity.rotateAd();
        this.activity.imageLoader.displayImage(BaseAdActivity.imageArray.get(0), this.activity.mainImage);
        // Drop the cached copies of every edited image, keeping only the original
        try {
            // Starts at 1 so the first entry, which stays on screen, keeps its cached copy.
            for (int index = 1; index < BaseAdActivity.imageArray.size(); index++) {
                File file = this.activity.imageLoader.getDiskCache().get(BaseAdActivity.imageArray.get(index));
                if (file.exists()) {
                    file.delete();
                }
                com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(BaseAdActivity.imageArray.get(index), this.activity.imageLoader.getMemoryCache());
            }
        } catch (Exception e) {
            Logger.log(this.activity.TAG, "onClick: exception :" + e.getMessage());
            e.printStackTrace();
        }
        // This runs even if the cache loop threw part way, so the list is still cut to its first
        // entry; for example, 4 entries leave only index 0.
        BaseAdActivity.imageArray.subList(1, BaseAdActivity.imageArray.size()).clear();
        BaseAdActivity.cachedImages.clear();
        this.activity.frameOverlay.setVisibility(View.GONE);
        this.activity.undoButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.undo_reset_disable));
        // With the listeners removed and the icons tinted, taps on these buttons do nothing until
        // listeners are set again.
        this.activity.undoButton.setOnClickListener(null);
        this.activity.redoButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.undo_reset_disable));
        this.activity.redoButton.setOnClickListener(null);
        this.activity.resetButton.setColorFilter(this.activity.getHostActivity().getResources().getColor(R.color.undo_reset_disable));
        this.activity.resetButton.setOnClickListener(null);
    }
}
