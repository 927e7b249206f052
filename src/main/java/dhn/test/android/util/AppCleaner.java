/*
 * Sends banner calls from any Context to the application object, so every screen works on the one
 * banner state MyApplication holds.
 */
package dhn.test.android.util;

import android.content.Context;
import android.view.View;

import dhn.test.com.photosuit.MyApplication;

/**
 * Static access to the one banner view that MyApplication shares between screens.
 */
public class AppCleaner {

    private static MyApplication app(Context context) {
        // Throws ClassCastException unless the app's Application class is MyApplication.
        return (MyApplication) context.getApplicationContext();
    }

    public static boolean isBannerEnabled(Context context) {
        return app(context).hasAdView();
    }

    public static boolean isBannerReady(Context context) {
        return app(context).isAdLoaded();
    }

    public static void requestBanner(Context context) {
        // Creates a view only when no load is underway, so repeated calls during a load do not
        // start a second one.
        if (!app(context).isAdLoading()) {
            app(context).createAdView(context);
        }
    }

    public static View getAdView(Context context) {
        return app(context).getAdView(context);
    }

    public static void pauseBanner(Context context) {
        app(context).pauseAd();
    }

    public static void resumeBanner(Context context) {
        app(context).resumeAd();
    }

    public static void destroyBanner(Context context) {
        app(context).destroyAd(context);
    }

    public static void cleanUp(Context context) {
        // Does the same as destroyBanner: both call destroyAd.
        app(context).destroyAd(context);
    }
}
