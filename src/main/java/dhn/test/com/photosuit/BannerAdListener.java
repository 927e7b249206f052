/*
 * Tracks the Facebook banner's load result in the owner's adLoaded flag. On an error it also
 * destroys and drops the banner view and, if a large banner was in use, clears that flag and calls
 * hideBannerAd(false). The click and impression callbacks do nothing.
 */
package dhn.test.com.photosuit;

import dhn.test.android.util.Logger;

class BannerAdListener implements com.facebook.ads.AdListener {
    final BaseAdActivity owner;

    BannerAdListener(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        try {
            owner.adLoaded = true;
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

        try {
            owner.adLoaded = false;
            if (owner.facebookBannerView != null) {
                owner.facebookBannerView.destroy();
                // Nulling the field after destroy keeps later code from reusing a destroyed view,
                // and the null check above lets repeated errors pass safely.
                owner.facebookBannerView = null;
            }

            if (owner.largeBanner) {
                owner.largeBanner = false;
                owner.hideBannerAd(false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
    }
}
