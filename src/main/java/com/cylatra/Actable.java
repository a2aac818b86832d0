package com.cylatra;

import android.graphics.Bitmap;

/**
 * An item of the actor picker: the image of its state, and the state it shows.
 */
public interface Actable {
    Bitmap getBitmapState();

    void setCurrentState(int state);
}
