// Stand-in for the Facebook Audience Network SDK (no ad service is reached): a full-screen ad.
// show() logs the ad instead of showing one.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdLoads.load(mContext, new AdLoads.Answer() {
            @Override
            public void loaded() {
                if (mListener != null) {
                    mLoaded = true;
                    mListener.onAdLoaded(InterstitialAd.this);
                }
            }

            @Override
            public void failed(AdError error) {
                if (mListener != null) {
                    mListener.onError(InterstitialAd.this, error);
                }
            }
        });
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
