/*
 * Once the interstitial step ends, starts the stored intent from MainActivity for a result, using
 * AdConfig.RESULT_REQUEST as the request code.
 */
package dhn.test.com.photosuit;

import android.content.Intent;

import dhn.test.android.util.AdConfig;

class FeedbackMailCallback implements BaseAdActivity.AdFinishedListener {
	final MainActivity activity;
	final Intent intent;

	FeedbackMailCallback(MainActivity mainActivity, Intent paramIntent) {
		activity = mainActivity;
		intent = paramIntent;
	}

	@Override
	public void onAdFinished() {
		activity.startActivityForResult(intent, AdConfig.RESULT_REQUEST);
	}
}
