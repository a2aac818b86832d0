// Stand-in for the Facebook Audience Network SDK (no ad service is reached): a native ad, whose
// text is the stand-in's own plain words and whose images are plain colours.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends LoadableAd {
    public NativeAd(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public String getAdTitle() {
        return "Sample ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(0x42, 0x85, 0xF4));
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null) {
            view.setImageDrawable(new ColorDrawable(image.mColor));
        }
    }

    /**
     * The real SDK opens the ad on a click of the view; the stand-in has nothing to open.
     */
    public void registerViewForInteraction(View view) {
    }

    public static class Image {
        private final int mColor;

        Image(int color) {
            mColor = color;
        }
    }
}
