// Stand-in for the Facebook Audience Network SDK (no ad service is reached): shows a native ad's
// media as a plain colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
    }
}
