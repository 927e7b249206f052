/*
 * Confirms the text edit: it locks the sticker, captures mainFrame to a temporary image, and after
 * an interstitial returns the image's path to the caller.
 */
package dhn.test.com.photosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import dhn.test.android.util.AppUtils;

class TextConfirmClickListener implements View.OnClickListener {
    final TextActivity activity;

    TextConfirmClickListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveRotationState();
        this.activity.rotateAd();
        this.activity.stickerView.setLocked(true);
        Bitmap bitmap = AppUtils.captureLayout(this.activity.mainFrame);
        Intent intent = new Intent();
        // The temporary file name is the size of imageArray as text, for example "2" when two
        // paths are stored. The returned path travels under the text_path extra.
        intent.putExtra("text_path", AppUtils.saveTempImage(this.activity.getHostActivity(), bitmap, String.valueOf(BaseAdActivity.imageArray.size())));
        this.activity.showInterstitialThen(this.activity.getHostActivity(), new SetResultAndFinishTask(this, intent));
    }
}
