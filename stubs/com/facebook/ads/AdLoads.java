// Stand-in for the Facebook Audience Network SDK (no ad service is reached): answers a load on the
// main looper a moment later, as a network answer would, with an error when the device is offline.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdLoads {
    static final long LATENCY_MS = 500;

    interface Answer {
        void loaded();

        void failed(AdError error);
    }

    static void load(Context context, final Answer answer) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    answer.loaded();
                } else {
                    answer.failed(new AdError("no network"));
                }
            }
        }, LATENCY_MS);
    }
}
