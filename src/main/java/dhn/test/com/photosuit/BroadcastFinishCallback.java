/*
 * Once the interstitial step ends, hides the progress indicator of the listener's activity, sends
 * the stored intent as a broadcast, then finishes that activity.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

import com.dhn.photo.suit.men.shirts.R;

class BroadcastFinishCallback implements BaseAdActivity.AdFinishedListener {
	final StickerFinishClickListener owner;
	final Intent intent;

	BroadcastFinishCallback(StickerFinishClickListener clickListener, Intent paramIntent) {
		owner = clickListener;
		intent = paramIntent;
	}

	@Override
	public void onAdFinished() {
		owner.activity.updateProgress(false, owner.activity.getResources().getColor(R.color.white));
		owner.activity.sendBroadcast(intent);
		owner.activity.finish();
	}
}
