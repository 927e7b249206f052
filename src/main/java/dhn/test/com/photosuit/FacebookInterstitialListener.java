package dhn.test.com.photosuit;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

/**
 * Facebook interstitial listener. Its dismissal hands on to the waiting callback; on error it turns
 * to the Google interstitial, which gets the same callback, and its onInterstitialDisplayed callback
 * clears the pending Facebook fallback.
 */
class FacebookInterstitialListener implements com.facebook.ads.InterstitialAdListener
{
    final BaseAdActivity host;
    final Activity activity;
    final BaseAdActivity.AdFinishedListener callback;

    FacebookInterstitialListener(BaseAdActivity host, Activity activity, BaseAdActivity.AdFinishedListener callback)
    {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        Logger.log(host.tag, "ProcessDir fb");

    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        Log.e(host.tag, "FacebookInterstial processdir onError: ");

        // When googleInterstitial.isLoaded() is true, googleFallbackPending is set and show() is called.
        // GoogleAdListener.onAdOpened clears the flag again.
        if (host.googleInterstitial != null && host.googleInterstitial.isLoaded())
        {
            host.googleFallbackPending = true;
            host.showGoogleInterstitial(activity, callback);
            host.googleInterstitial.show();
        }
        else
        {
            // Otherwise, only a facebook_ad_ratio of exactly 100 loads a new Google interstitial.
            if (AppUtils.getPrefInt(host.getHostActivity(), "facebook_ad_ratio", 0) == 100)
            {
                host.loadGoogleInterstitial();
            }
        }


    }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        // Dismisses a showing progress dialog and clears facebookFallbackPending, which the Google
        // failure path sets.
        if (host.progressDialog != null && host.progressDialog.isShowing())
        {
            host.progressDialog.dismiss();
        }
        if (host.facebookFallbackPending)
        {
            host.facebookFallbackPending = false;
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // Resets the progress ad counter, just as the closing callback of GoogleAdListener does.
        AppUtils.resetProgressAdCounter(activity);
        if (callback != null) callback.onAdFinished();
    }
}
