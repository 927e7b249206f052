/*
 * Handles a tap on a StickerAdapter tile by building a StickerEditActivity intent that holds the
 * sticker path, sourceName and an isFromTattoo flag. It wraps the intent in a result callback and
 * passes it to the host activity's showInterstitialThen. The host type picks the branch: a
 * StickerActivity sets the flag true and uses StickerEditResultCallback, while a SuitActivity sets
 * it false and uses SuitEditResultCallback.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import dhn.test.android.util.AppConstants;
import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;
import dhn.test.com.photosuit.StickerEditActivity;

// From class: app.adapters.StickerAdapter
class StickerItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;

    StickerItemClickListener(StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // These are declared without values so that each branch fills them and the single
            // showInterstitialThen call below serves both branches.
            BaseAdActivity baseAdActivity;
            Activity activity;
            BaseAdActivity.AdFinishedListener resultCallback;
            if (this.adapter.stickerActivity != null) {
                Intent intent = new Intent(this.adapter.activity, StickerEditActivity.class);
                intent.putExtra("sticker_path", this.adapter.stickers.get(this.position));
                intent.putExtra(AppConstants.EXTRA_SOURCE_NAME, this.adapter.sourceName);
                intent.putExtra("isFromTattoo", true);
                baseAdActivity = this.adapter.stickerActivity;
                activity = this.adapter.activity;
                resultCallback = new StickerEditResultCallback(this, intent);
            } else if (this.adapter.suitActivity != null) {
                Intent intent = new Intent(this.adapter.activity, StickerEditActivity.class);
                intent.putExtra("sticker_path", this.adapter.stickers.get(this.position));
                intent.putExtra(AppConstants.EXTRA_SOURCE_NAME, this.adapter.sourceName);
                intent.putExtra("isFromTattoo", false);
                baseAdActivity = this.adapter.suitActivity;
                activity = this.adapter.activity;
                resultCallback = new SuitEditResultCallback(this, intent);
            } else {
                // Neither host type was recorded, so the tap is ignored.
                return;
            }
            baseAdActivity.showInterstitialThen(activity, resultCallback);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
