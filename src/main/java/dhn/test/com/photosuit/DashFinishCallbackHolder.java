package dhn.test.com.photosuit;

import android.view.View;

/**
 * The editor's next button: closes the editor after the interstitial.
 */
class DashFinishCallbackHolder implements View.OnClickListener {
    final DashActivity activity;

    DashFinishCallbackHolder(DashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveRotationState();
        activity.rotateAd();
        activity.showInterstitialThen(activity.getHostActivity(), new ExitCallback(this));
    }
}
