/*
 * Starts the gallery intent for a result once the interstitial ad finishes. It uses request code
 * 9824, the same code as the offline path in IdeasClickListener.
 */
package dhn.test.com.wallpaper;

import android.content.Intent;

import dhn.test.com.photosuit.BaseAdActivity;

class ResultLaunchCallback implements BaseAdActivity.AdFinishedListener {
    final IdeasClickListener outerListener;
    final Intent intent;

    ResultLaunchCallback(IdeasClickListener outerListener, Intent intent) {

        this.outerListener = outerListener;
        this.intent = intent;

    }

    @Override
    public void onAdFinished() {
        outerListener.activity.startActivityForResult(intent, 9824);
    }
}
