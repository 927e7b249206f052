package dhn.test.com.photosuit;

import dhn.test.android.util.Logger;

/**
 * Banner callbacks that keep owner.adLoaded in step with load success or failure.
 */
class BannerAdListener implements com.facebook.ads.m {
    final BaseAdActivity owner;

    BannerAdListener(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.facebook.ads.b_2 ad) {
        try {
            owner.adLoaded = true;
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void a(com.facebook.ads.b_2 ad, com.facebook.ads.j error) {

        try {
            // On error the view reference is dropped, so a later load starts from null.
            owner.adLoaded = false;
            if (owner.facebookBannerView != null) {
                owner.facebookBannerView.a();
                owner.facebookBannerView = null;
            }

            // largeBanner is cleared before hideBannerAd(false) runs.
            if (owner.largeBanner) {
                owner.largeBanner = false;
                owner.hideBannerAd(false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void b(com.facebook.ads.b_2 ad) {
    }

    @Override
    public void c(com.facebook.ads.b_2 ad) {
    }
}
