// Stand-in for Google Analytics (no analytics service is reached): send() logs each hit's fields
// instead of sending them. Nothing is collected on its own, so the enable switches have nothing to
// turn on.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", mTrackingId + " " + hit);
    }
}
