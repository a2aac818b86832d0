// Stand-in for the Facebook Audience Network SDK (no ad service is reached): why an ad failed.
package com.facebook.ads;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
