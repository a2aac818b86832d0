// Stand-in for the Facebook Audience Network SDK (no ad service is reached): an ad's load, answered
// on the main looper a moment later, as a network answer would be, with an error when the device
// is offline.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

abstract class LoadableAd implements Ad {
    static final long LATENCY_MS = 500;

    private final Context mContext;
    AdListener mListener;
    boolean mLoaded;

    LoadableAd(Context context) {
        mContext = context;
    }

    public void loadAd() {
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (online) {
                    mLoaded = true;
                    mListener.onAdLoaded(LoadableAd.this);
                } else {
                    mListener.onError(LoadableAd.this, new AdError("no network"));
                }
            }
        }, LATENCY_MS);
    }
}
