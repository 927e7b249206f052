// Stand-in for Google Mobile Ads (play-services-ads), not the real library: only the callbacks
// the app overrides. The stand-in ad classes call them: loads succeed, show() opens then closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
