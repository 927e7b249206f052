/*
 * Shows a Facebook native ad in the host's ad container and falls back to a Google banner on
 * error. When the ad loads, it renders the host's facebookNativeAd in the 300-height template with
 * fixed colours, replaces whatever the container held, and makes the container visible. When the
 * ad fails, it destroys and clears the native ad before loading the banner.
 */
package dhn.test.com.photosuit;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import dhn.test.android.util.Logger;

class FacebookAdListener implements com.facebook.ads.NativeAdListener
{
    final BaseAdActivity host;

    FacebookAdListener(BaseAdActivity host)
    {
        this.host = host;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        Logger.log(host.tag, "onAdLoaded: facebook");
        NativeAdViewAttributes fbNativeAdViewAttributes = new NativeAdViewAttributes();
        // The colours are ARGB values: a light grey background, a white title and a cyan button.
        fbNativeAdViewAttributes.setBackgroundColor(0xFFCCCCCC);
        fbNativeAdViewAttributes.setTitleTextColor(0xFFFFFFFF);
        fbNativeAdViewAttributes.setButtonColor(0xFF00FFFF);
        View nativeAdView = NativeAdView.render(host.getHostActivity(), host.facebookNativeAd, NativeAdView.Type.HEIGHT_300, fbNativeAdViewAttributes);
        // With no container the ad is still rendered, but it is never attached or shown.
        if (host.adContainer != null)
        {
            host.adContainer.removeAllViews();
            host.adContainer.addView(nativeAdView);
            // Only GONE is switched to VISIBLE; an INVISIBLE container keeps its state.
            if (host.adContainer.getVisibility() == View.GONE)
            {
                host.adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        Logger.log(host.tag, "onError: " + adError.getErrorMessage());
        if (host.facebookNativeAd != null)
        {
            // Destroying the ad releases its resources, and nulling the field means later null
            // checks see no Facebook ad.
            host.facebookNativeAd.destroy();
            host.facebookNativeAd = null;
        }
        host.loadGoogleBanner(false);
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
    public void onMediaDownloaded(Ad ad)
    {

    }
}
