// Stand-in for Google Analytics (no analytics service is reached): send() logs each hit's fields
// instead of sending them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private boolean mExceptionReporting, mAdvertisingIdCollection, mAutoActivityTracking;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enabled) {
        mExceptionReporting = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        mAutoActivityTracking = enabled;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", mTrackingId + " " + hit);
    }
}
