/*
 * Runs after the interstitial for a saved sticker: hides the progress indicator, sends the stored
 * intent as a broadcast and finishes the activity held by the StickerSaveListener owner.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

import com.dhn.photo.suit.men.shirts.R;

class StickerFinishCallback implements BaseAdActivity.AdFinishedListener{
    final StickerSaveListener owner;
    final Intent intent;

    StickerFinishCallback(StickerSaveListener owner, Intent intent){
        super();
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onAdFinished() {
        owner.activity.updateProgress(false, owner.activity.getResources().getColor(R.color.white));
        owner.activity.sendBroadcast(intent);
        owner.activity.finish();
    }
}
