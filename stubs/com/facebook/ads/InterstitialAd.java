// Stand-in for the Facebook Audience Network SDK (no ad service is reached): a full-screen ad.
// show() logs the ad instead of showing one.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd extends LoadableAd {
    private final String mPlacementId;

    public InterstitialAd(Context context, String placementId) {
        super(context);
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        Log.i("FacebookAds", "interstitial shown: " + mPlacementId);
        return true;
    }

    /**
     * Drops the listener, so a load still under way reports nothing.
     */
    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
