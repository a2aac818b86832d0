// Stand-in for the Facebook Audience Network SDK (no ad service is reached): an ad's callbacks.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
