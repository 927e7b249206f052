/*
 * Runs after the interstitial finishes and starts the prepared detail intent from the gallery
 * adapter's activity with request code 9876, so the result comes back to that activity's
 * onActivityResult.
 */
package app.adapters;

import android.content.Intent;
import android.util.Log;

import dhn.test.com.photosuit.BaseAdActivity;

class GalleryStartCallback implements BaseAdActivity.AdFinishedListener {
    final GalleryClickListener clickListener;
    final Intent intent;

    GalleryStartCallback(GalleryClickListener pGalleryClickListener, Intent pIntent) {
        clickListener = pGalleryClickListener;
        intent = pIntent;
    }

    @Override
    public void onAdFinished() {
        Log.e("StickerAdapter", "onClick: ----- IdeaAdapter.... ");
        clickListener.adapter.activity.startActivityForResult(intent, 9876);
    }
}
