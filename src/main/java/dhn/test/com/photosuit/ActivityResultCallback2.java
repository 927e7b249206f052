package dhn.test.com.photosuit;

import android.content.Intent;

class ActivityResultCallback2 implements BaseAdActivity.AdFinishedListener {
	final MainActivity activity;
	final Intent intent;

	ActivityResultCallback2(MainActivity mainActivity, Intent paramIntent) {
		activity = mainActivity;
		intent = paramIntent;
	}

	/**
	 * The intent starts only after the ad step ends, and its result returns with request code 108.
	 */
	@Override
	public void onAdFinished() {
		activity.startActivityForResult(intent, 108);
	}
}
