/*
 * Listens to a Google interstitial, runs the waiting callback when the ad closes, and manages the
 * fallback to a Facebook interstitial. On close, it resets the progress ad counter and then calls
 * the callback if there is one. On a failed load, it shows the Google ad if it is loaded anyway;
 * otherwise it marks an already loaded Facebook ad as the pending fallback, or requests a new one
 * when google_ad_ratio is 100. On open, it dismisses the progress dialog and clears
 * googleFallbackPending.
 */
package dhn.test.com.photosuit;

import android.app.Activity;
import android.util.Log;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class GoogleAdListener extends com.google.android.gms.ads.AdListener
{
    final BaseAdActivity host;
    final Activity activity;
    final BaseAdActivity.AdFinishedListener callback;

    GoogleAdListener(BaseAdActivity host, Activity activity, BaseAdActivity.AdFinishedListener callback)
    {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        Logger.log(host.tag, "process ******* onAdClosed");
        AppUtils.resetProgressAdCounter(activity);
        // A null callback is allowed, and the counter is reset either way.
        if (callback != null) callback.onAdFinished();
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
        Log.e(host.tag, "onAdFailedToLoad: google " + host.googleInterstitial.isLoaded());
        // When googleInterstitial.isLoaded() is true, show() is called on it and the Facebook path below is
        // skipped.
        if (host.googleInterstitial.isLoaded() == false)
        {

            // A new Facebook interstitial is requested only when none is loaded and the stored
            // google_ad_ratio equals exactly 100; any other value, including the default 0,
            // requests nothing.
            if (host.facebookInterstitial == null || !host.facebookInterstitial.isAdLoaded())
            {

                Log.e(host.tag, "onAdFailedToLoad: --- ratio of google :" + AppUtils.getPrefInt(host.getHostActivity(), "google_ad_ratio", 0));

                if (AppUtils.getPrefInt(host.getHostActivity(), "google_ad_ratio", 0) == 100)
                {
                    host.loadFacebookInterstitial();
                }
            }
            else
            {
                // This pending flag is cleared in the onInterstitialDisplayed callback of FacebookInterstitialListener.
                host.facebookFallbackPending = true;
            }
        }
        else
        {
            // A Google interstitial that reports loaded despite the failure callback is shown
            // directly.
            host.googleInterstitial.show();
        }
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();

        Logger.log(host.tag, "process ------ onAdLoaded");
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        // The progress dialog stays up until an ad actually opens, and is closed here if it is
        // still showing.
        if (host.progressDialog != null && host.progressDialog.isShowing())
        {
            host.progressDialog.dismiss();
        }
        // Clearing googleFallbackPending records that the Google ad standing in for a failed
        // Facebook one has now been shown.
        if (host.googleFallbackPending)
        {
            host.googleFallbackPending = false;
        }
        Logger.log(host.tag, "process---Localbase onAdOpened");
    }
}
