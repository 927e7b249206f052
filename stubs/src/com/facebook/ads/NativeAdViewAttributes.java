// Stand-in for Facebook Audience Network (com.facebook.ads), not the real library: the colours are
// accepted and unused, since NativeAdView renders an empty view.
package com.facebook.ads;

public class NativeAdViewAttributes {

    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }
}
