/*
 * Creates one app-wide analytics tracker when the application starts, after the base class setup,
 * and keeps it in static fields that other classes read through the getters. The getters return
 * null until onCreate has run, and exception reporting and automatic activity tracking are
 * switched on here.
 */
package com.cylatra;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.cylatra.application.BaseApp;

public class AnalyticsApplication extends BaseApp {
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    public static GoogleAnalytics getAnalytics() {
        return sAnalytics;
    }

    public static Tracker getTracker() {
        return sTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAnalytics = GoogleAnalytics.getInstance(this);
        sTracker = sAnalytics.newTracker("UA-00000000-0");
        sTracker.enableExceptionReporting(true);
        sTracker.enableAdvertisingIdCollection(true);
        sTracker.enableAutoActivityTracking(true);
    }
}
