package com.cylatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.cylatra.application.BaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Util {
    private static final Random sRandom = new Random();

    /**
     * A random int from 0 to bound - 1.
     */
    public static int getIntRandom(int bound) {
        return sRandom.nextInt(bound);
    }

    /**
     * Decodes an asset at its pixel size; null when it can't be read.
     */
    public static Bitmap getBitmapFromAssets(String name) {
        try (InputStream in = BaseApp.getContext().getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("Util", "cannot read asset " + name, e);
            return null;
        }
    }

    /**
     * Scales the bitmap to cover width x height and crops what overflows evenly on both sides.
     * A null bitmap, or a size of 0 (before the surface has one), returns the bitmap as it is.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;

        Bitmap dest = Bitmap.createBitmap(width, height, source.getConfig());
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }
}
