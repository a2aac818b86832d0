/*
 * Loads the app font from the asset font.ttf once and returns that same Typeface on every later
 * call, whatever context is passed.
 */
package com.cylatra.application;

import android.content.Context;
import android.graphics.Typeface;

public class Util {

    private static Typeface sTypeface;
    public final static boolean DEBUG = false;
    public final static boolean ALTERNATIVE = false;

    public static Typeface getAppTypeface(Context context) {
        if(sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        }

         return sTypeface;
    }

}
