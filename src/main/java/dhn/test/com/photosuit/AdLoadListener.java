/*
 * Tracks banner ad load state on the shared application object: a successful load sets adLoaded,
 * while a failed load clears it, destroys the current ad view and records a reload request in
 * preferences.
 */
package dhn.test.com.photosuit;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

import dhn.test.android.util.AppUtils;
import dhn.test.android.util.Logger;

class AdLoadListener
        extends AdListener {
    final MyApplication application;
    final Context context;

    AdLoadListener(MyApplication application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        try {
            // Cleared first so the flag is already false even if destroying the view or writing
            // the preference throws below.
            application.adLoaded = false;
            try {
                if (application.adView != null) {
                    application.adView.destroy();
                }
                // Stores the reload request under "reload_ad_view", and writes it even when there
                // was no ad view to destroy.
                AppUtils.putBoolPref(context, "reload_ad_view", true);
            } catch (Exception e) {
                Logger.logError(e);
            }
        } catch (Exception ignored) {
            Logger.logError(ignored);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        application.adLoaded = true;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();

    }
}
