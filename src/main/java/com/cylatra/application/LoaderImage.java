package com.cylatra.application;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.cylatra.mechanic.R;
import com.cylatra.util.Util;

/**
 * Loads the actor sprite sheet, its mirror and the multi image once, and backgrounds on request,
 * all from assets at their pixel size.
 */
public class LoaderImage {
    private static final String ACTOR = "actor.png";
    private static final String ACTOR_MULTI = "actor_multi.png";

    private static Bitmap sActor, sActorReverse, sActorMulti;

    public static Bitmap getBitmapActor() {
        if (sActor == null) {
            sActor = Util.getBitmapFromAssets(ACTOR);
        }
        return sActor;
    }

    /**
     * The sprite sheet with every cell mirrored in place, so frames and states keep their cells.
     */
    public static Bitmap getBitmapActorReverse() {
        if (sActorReverse == null) {
            Bitmap actor = getBitmapActor();
            Resources res = BaseApp.getContext().getResources();
            int width = res.getInteger(R.integer.width);
            int frames = res.getInteger(R.integer.frames);

            sActorReverse = Bitmap.createBitmap(actor.getWidth(), actor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sActorReverse);
            for (int frame = 0; frame < frames; frame++) {
                Matrix mirror = new Matrix();
                mirror.setScale(-1, 1);
                // the cell at frame * width is flipped onto itself
                mirror.postTranslate((2 * frame + 1) * width, 0);
                canvas.save();
                canvas.clipRect(frame * width, 0, (frame + 1) * width, actor.getHeight());
                canvas.drawBitmap(actor, mirror, null);
                canvas.restore();
            }
        }
        return sActorReverse;
    }

    public static Bitmap getBitmapActorMulti() {
        if (sActorMulti == null) {
            sActorMulti = Util.getBitmapFromAssets(ACTOR_MULTI);
        }
        return sActorMulti;
    }

    public static Bitmap getBitmapBackground(String background) {
        return Util.getBitmapFromAssets(background);
    }
}
