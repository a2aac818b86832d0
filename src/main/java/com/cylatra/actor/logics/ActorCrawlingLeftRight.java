package com.cylatra.actor.logics;

import android.graphics.Rect;

import com.cylatra.actor.ActorDefinition;

/**
 * Crawls only left and right at its height, bouncing off the side edges.
 */
public class ActorCrawlingLeftRight extends ActorDefinition {
    public ActorCrawlingLeftRight(ActorDimensions dimensions) {
        super(dimensions);
    }

    @Override
    public void move(Rect minMax) {
        moveX(minMax);
        moveFrame();
    }
}
