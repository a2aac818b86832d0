package com.cylatra.actor.logics;

import android.graphics.Rect;

import com.cylatra.actor.ActorDefinition;

/**
 * Falls diagonally, bouncing off the side edges, and re-enters at the top after leaving the
 * bottom.
 */
public class ActorDiagonalFall extends ActorDefinition {
    public ActorDiagonalFall(ActorDimensions dimensions) {
        super(dimensions);
    }

    @Override
    protected void moveY(Rect minMax) {
        mY += Math.abs(mVelocityY);
        if (mY >= minMax.height()) {
            mY = -mRenderHeight;
        }
    }
}
