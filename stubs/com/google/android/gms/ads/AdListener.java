// Stand-in for Google Mobile Ads (no ad service is reached): an ad's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
