/*
 * Click handler that saves the edited sticker: it captures mainFrame as a bitmap, writes it as a
 * temporary image, and broadcasts a finish action and then a dash action carrying the file path.
 * With a network connection, the dash broadcast and the finish wait for an interstitial through
 * StickerFinishCallback; without one they happen at once.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

class StickerSaveListener implements View.OnClickListener {
    final StickerEditActivity activity;
    final Dialog dialog;

    StickerSaveListener(StickerEditActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        dialog.dismiss();
        this.activity.updateProgress(true, activity.getResources().getColor(R.color.white));
        // Locking comes before the capture, and the view is not unlocked again before the activity
        // finishes.
        this.activity.stickerView.setLocked(true);
        Bitmap image = AppUtils.captureLayout(activity.mainFrame);
        // The file name is the current size of the static imageArray, e.g. 2 saved images gives
        // "2".
        String path = AppUtils.saveTempImage(this.activity.getHostActivity(), image, String.valueOf(BaseAdActivity.imageArray.size()));
        Intent finishIntent = new Intent();
        finishIntent.setAction("ACTION_STICKER_FINISH");
        activity.sendBroadcast(finishIntent);
        Intent dashIntent = new Intent();
        dashIntent.setAction("ACTION_DASH");
        Bundle pathBundle = new Bundle();
        pathBundle.putString("sticker_path", path);
        dashIntent.putExtras(pathBundle);
        if (AppUtils.isNetworkAvailable(activity.getHostActivity())) {
            activity.showInterstitialThen(activity.getHostActivity(), new StickerFinishCallback(this,dashIntent));
        }
        else {
            activity.updateProgress(false, activity.getResources().getColor(R.color.white));
            activity.sendBroadcast(dashIntent);
            activity.finish();
        }
    }
}
