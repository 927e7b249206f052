// Stand-in for Facebook Audience Network (com.facebook.ads), not the real library: the
// stand-in ads never fail, so nothing creates one; the listeners only read its message.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
