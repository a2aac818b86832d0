/*
 * Models one sprite that moves across a drawing area and is drawn from a sprite sheet laid out
 * with animation frames as columns and states as rows. move advances the position, bouncing off
 * the right, bottom and zero edges, and steps the animation frame every few calls; render scales
 * the sprite to a given width and draws the cell for the current frame and state, using the
 * reverse sheet when moving left. Subclasses can change behaviour by overriding setupVelocity,
 * getSpeed and the move steps.
 */
package com.cylatra.actor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.LoaderImage;
import com.cylatra.util.Util;

public abstract class ActorDefinition {
    protected float mX, mY;
    /**
     * Base pixel steps per move call, jittered by setupVelocity and given a random sign by
     * randomizeLocation.
     */
    protected float mVelocityX = 8;
    protected float mVelocityY = 4;
    /**
     * Stay zero until the first render, so bounce checks before then treat the sprite as a point.
     */
    protected int mRenderWidth = 0, mRenderHeight = 0;
    protected ActorDimensions mDimensions;
    private int mCurrentState;
    // random size factor of the rendered actor
    private float mScaleFactor = 0.0F;
    /**
     * Shared by all instances and wrapped at the state count, so successive actors get successive
     * default states.
     */
    private static int sInstances;
    private int mInstanceId;
    protected int mCurrentFrame;
    protected int mCurrentVelocityFrame;
    /**
     * Number of move calls per animation frame, compared against mCurrentVelocityFrame in
     * moveFrame.
     */
    protected float mVelocityFrame;


    public ActorDefinition(ActorDimensions dimensions) {
        mDimensions = dimensions;
        setupVelocity();

        mCurrentVelocityFrame = Util.getIntRandom(mDimensions.frames);
        // Faster actors animate faster: with speed 32 and mVelocityX 8 the frame changes every 4
        // move calls, with mVelocityX 6.4 every 5.
        mVelocityFrame = getSpeed() / mVelocityX;

        mInstanceId = sInstances++;
        // Resets the counter when it reaches the state count, e.g. with 3 states instances get ids
        // 0, 1, 2, 0, 1 and so on.
        if (sInstances == mDimensions.states) {
            sInstances = 0;
        }

        // Random size between about three quarters and one and a quarter, e.g. a random 20 gives
        // (75 + 20) / 100 = 0.95.
        mScaleFactor = (75 + Util.getIntRandom(50)) / 100F;
    }

    protected void setupVelocity() {
        // add some randomness to the velocity
        float xRand = Util.getIntRandom(40) / 10F;
        if (Util.getIntRandom(2) == 0) {
            mVelocityX += xRand;
        } else {
            mVelocityX -= xRand;
        }
        // smaller random range for Y
        float yRand = Util.getIntRandom(20) / 10F;
        if (Util.getIntRandom(2) == 0) {
            mVelocityY += yRand;
        } else {
            mVelocityY -= yRand;
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }


    /**
     * An out-of-range state is replaced by the state given by the instance id
     */
    public void setCurrentState(int currentState) {
        // Negative or too large values fall back to the instance id, wrapped into range first,
        // e.g. -1 with id 2 and 3 states gives state 2.
        if (currentState < 0 || currentState >= mDimensions.states) {
            if (mInstanceId < 0) {
                mInstanceId = 0;
            } else if (mInstanceId >= mDimensions.states) {
                mInstanceId = mInstanceId % mDimensions.states;
            }
            currentState = mInstanceId;
        }
        mCurrentState = currentState;
    }

    /**
     * Base value for the animation frame rate, divided by the X velocity
     */
    protected int getSpeed() {
        return 32;
    }

    public void randomizeLocation(int viewWidth, int viewHeight) {
        // Uses the sheet cell size rather than the scaled render size, so the starting spot keeps
        // one cell's width and height clear of the right and bottom edges.
        mX = Util.getIntRandom(viewWidth - mDimensions.width);
        mY = Util.getIntRandom(viewHeight - mDimensions.height);
        // randomize direction
        mVelocityX = Util.getIntRandom(2) == 1 ? mVelocityX : -mVelocityX;
        mVelocityY = Util.getIntRandom(2) == 1 ? mVelocityY : -mVelocityY;
    }

    public Rect getBounds() {
        // Reflects the scaled size from the last render, so it is empty before the first render.
        return new Rect((int) mX, (int) mY, mRenderWidth + (int) mX, mRenderHeight + (int) mY);
    }

    public void incrementState() {
        mCurrentState++;
        if (mCurrentState >= mDimensions.states) {
            mCurrentState = 0;
        }
    }

    public void move(Rect minMax) {
        moveX(minMax);
        moveY(minMax);
        moveFrame();
    }


    protected void moveX(Rect minMax) {
        mX += mVelocityX;
        // Only minMax's width and height are used, so the area is taken to start at 0,0; on
        // hitting an edge the velocity is forced to point back inward and the position is clamped
        // onto the edge.
        if ((mX + mRenderWidth) >= minMax.width()) {
            mVelocityX = mVelocityX < 0 ? mVelocityX : -mVelocityX;
            mX = minMax.width() - mRenderWidth;
        }
        if (mX <= 0) {
            mVelocityX = mVelocityX > 0 ? mVelocityX : -mVelocityX;
            mX = 0;
        }
    }

    protected void moveY(Rect minMax) {
        mY += mVelocityY;
        if ((mY + mRenderHeight) >= minMax.height()) {
            mVelocityY = mVelocityY < 0 ? mVelocityY : -mVelocityY;
            mY = minMax.height() - mRenderHeight;
        }
        if (mY <= 0) {
            mVelocityY = mVelocityY > 0 ? mVelocityY : -mVelocityY;
            mY = 0;
        }
    }

    protected void moveFrame() {
        mCurrentVelocityFrame++;
        // mVelocityFrame can be fractional, so the integer counter rounds it up, e.g. 4.5 advances
        // the frame on every 5th call.
        if (mCurrentVelocityFrame >= mVelocityFrame) {
            mCurrentFrame++;
            if (mCurrentFrame >= mDimensions.frames) {
                mCurrentFrame = 0;
            }
            mCurrentVelocityFrame = 0;
        }

    }

    public void render(Canvas canvas, int width) {
        // Sizes are recomputed only when the scaled width changes; the height keeps the cell's
        // aspect ratio, e.g. a 100x50 cell at width 200 and scale 1 renders 200x100.
        if ((int) (width * mScaleFactor) != mRenderWidth) {
            int height = (mDimensions.height * width) / mDimensions.width;
            mRenderWidth = (int) (width * mScaleFactor);
            mRenderHeight = (int) (height * mScaleFactor);
        }

        // The source rectangle picks column mCurrentFrame and row mCurrentState of the sheet, then
        // stretches that cell to the render rectangle.
        canvas.drawBitmap(getActor(mVelocityX),
                // the src rectangle used for an animated single sprite image
                new Rect(mCurrentFrame * mDimensions.width, mCurrentState * mDimensions.height, (mCurrentFrame + 1) * mDimensions.width, (mCurrentState + 1) * mDimensions.height),
                new RectF(mX, mY, mRenderWidth + mX, mRenderHeight + mY),
                new Paint());
    }

    private Bitmap getActor(float velocityX) {
        // Zero velocity counts as moving left and uses the reverse sheet.
        return velocityX > 0 ? LoaderImage.getBitmapActor() : LoaderImage.getBitmapActorReverse();
    }


    public Bitmap getBitmapState() {
        // Crops the first frame of the current state's row from the forward sheet, giving a still
        // preview image of that state.
        return Bitmap.createBitmap(LoaderImage.getBitmapActor(), 0, mCurrentState * mDimensions.height, mDimensions.width, mDimensions.height);
    }

    /**
     * Layout of the sprite sheet: width and height of one cell in pixels, frames as the number of
     * columns and states as the number of rows.
     */
    public static class ActorDimensions {
        public int width, height, frames, states;


        public ActorDimensions(int width, int height, int frames, int states) {
            this.width = width;
            this.height = height;
            this.frames = frames;
            this.states = states;
        }
    }
}
