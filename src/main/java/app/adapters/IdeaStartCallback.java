/*
 * Runs once the interstitial has finished and starts the prepared idea detail intent from the
 * ideas adapter's activity under request code 9876, the same code the gallery flow uses, so
 * results arrive in that activity's onActivityResult.
 */
package app.adapters;

import android.content.Intent;

import dhn.test.android.util.Logger;
import dhn.test.com.photosuit.BaseAdActivity;

class IdeaStartCallback implements BaseAdActivity.AdFinishedListener {
    final IdeaClickListener clickListener;
    final Intent intent;

    IdeaStartCallback(IdeaClickListener pIdeaClickListener, Intent pIntent) {
        clickListener = pIdeaClickListener;
        intent = pIntent;
    }

    @Override
    public void onAdFinished() {
        Logger.debug("StickerAdapter", "onClick: ----- IdeaAdapter.... ");
        clickListener.adapter.activity.startActivityForResult(intent, 9876);
    }
}
