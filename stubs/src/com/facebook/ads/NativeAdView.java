// Stand-in for Facebook Audience Network (com.facebook.ads), not the real library: render gives an
// empty view, since the stand-in ad has no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
