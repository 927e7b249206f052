/*
 * Callback created for taps from a StickerActivity. Its onAdFinished starts the prepared
 * StickerEditActivity intent for a result with request code 555, then finishes the adapter's
 * activity.
 */
package app.adapters;

import android.content.Intent;

import dhn.test.com.photosuit.BaseAdActivity;

// From class: app.adapters.StickerAdapter
class StickerEditResultCallback implements BaseAdActivity.AdFinishedListener {
    final StickerItemClickListener clickListener;
    final Intent intent;

    StickerEditResultCallback(StickerItemClickListener stickerItemClickListener, Intent intent) {
        this.clickListener = stickerItemClickListener;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        this.clickListener.adapter.activity.startActivityForResult(this.intent, 555);
        this.clickListener.adapter.activity.finish();
    }
}
