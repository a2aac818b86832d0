package com.cylatra.application;

import android.app.Application;
import android.content.Context;

/**
 * Application that keeps its context for the classes that have none of their own.
 */
public class BaseApp extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
