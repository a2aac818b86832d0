package com.cylatra.actor.logics;

import android.graphics.Rect;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.util.Util;

/**
 * Moves like ActorDiagonalBox, inside the box, and turns at random now and then.
 */
public class ActorRandomWalkBox extends ActorDefinition {
    /**
     * One move in this many turns each direction.
     */
    private static final int TURN_CHANCE = 40;

    public ActorRandomWalkBox(ActorDimensions dimensions) {
        super(dimensions);
    }

    @Override
    public void move(Rect minMax) {
        if (Util.getIntRandom(TURN_CHANCE) == 0) {
            mVelocityX = -mVelocityX;
        }
        if (Util.getIntRandom(TURN_CHANCE) == 0) {
            mVelocityY = -mVelocityY;
        }
        super.move(minMax);
    }
}
