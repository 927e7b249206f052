/*
 * Callback created for taps from a SuitActivity. Its onAdFinished starts the prepared
 * StickerEditActivity intent for a result with request code 555 and then finishes the adapter's
 * activity, the same as for sticker taps.
 */
package app.adapters;

import android.content.Intent;

import dhn.test.com.photosuit.BaseAdActivity;

// From class: app.adapters.StickerAdapter
class SuitEditResultCallback implements BaseAdActivity.AdFinishedListener {
    final StickerItemClickListener clickListener;
    final Intent intent;

    SuitEditResultCallback(StickerItemClickListener stickerItemClickListener, Intent intent) {
        this.clickListener = stickerItemClickListener;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.clickListener.adapter.activity.startActivityForResult(this.intent, 555);
        this.clickListener.adapter.activity.finish();
    }
}
