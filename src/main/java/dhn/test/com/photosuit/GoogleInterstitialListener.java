/*
 * Tracks a Google banner load on the host. A successful load sets adLoaded. A failed load clears
 * adLoaded and destroys and nulls the banner view. If the failed attempt was a large banner,
 * largeBanner is cleared and loadGoogleBanner(false) is called to try again.
 */
package dhn.test.com.photosuit;

import dhn.test.android.util.Logger;

class GoogleInterstitialListener extends com.google.android.gms.ads.AdListener
{
    final BaseAdActivity host;

    GoogleInterstitialListener(BaseAdActivity host)
    {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
        super.onAdFailedToLoad(i);
        try
        {
            host.adLoaded = false;

            if (host.googleBannerView != null)
            {
                host.googleBannerView.destroy();
                host.googleBannerView = null;
            }

            Logger.log("LocalBaseActivity", "isRetry:|| " + host.largeBanner);

            // Clearing the flag before the retry means a later failure retries only if something
            // has set largeBanner again.
            if (host.largeBanner)
            {
                host.largeBanner = false;
                host.loadGoogleBanner(false);
            }
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        try
        {
            host.adLoaded = true;
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }

    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
    }
}
