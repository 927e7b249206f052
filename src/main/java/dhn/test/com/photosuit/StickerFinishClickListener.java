/*
 * Handles the finish action of sticker editing. It rotates the ad, shows progress, locks the
 * sticker view, captures the main frame as a bitmap and saves it as a temporary image. It then
 * broadcasts ACTION_STICKER_FINISH. After an interstitial, BroadcastFinishCallback receives an
 * ACTION_DASH intent carrying the saved path.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

class StickerFinishClickListener implements View.OnClickListener {
    final StickerEditActivity activity;

    StickerFinishClickListener(StickerEditActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        try {
            this.activity.hueChanged = "1";
            this.activity.updateProgress(true, this.activity.getResources().getColor(R.color.white));
            this.activity.stickerView.setLocked(true);
            Bitmap localBitmap = AppUtils.captureLayout(this.activity.mainFrame);
            // The file name is the current size of imageArray, so with three stored images the new
            // file is named "3".
            String fileName = String.valueOf(BaseAdActivity.imageArray.size());
            String imagePathDash = AppUtils.saveTempImage(this.activity.getHostActivity(), localBitmap, fileName);
            Intent finishIntent = new Intent();
            finishIntent.setAction("ACTION_STICKER_FINISH");
            this.activity.sendBroadcast(finishIntent);
            Intent dashIntent = new Intent();
            dashIntent.setAction("ACTION_DASH");
            Bundle extras = new Bundle();
            extras.putString("sticker_path", imagePathDash);
            dashIntent.putExtras(extras);
            this.activity.showInterstitialThen(this.activity.getHostActivity(), new BroadcastFinishCallback(this, dashIntent));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
