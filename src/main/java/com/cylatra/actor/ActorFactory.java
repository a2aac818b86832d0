/*
 * Builds a new actor of the requested movement type, with its sprite sheet layout (cell width,
 * cell height, frame count and state count) read from integer resources through the application
 * context. Every call makes a fresh instance, and each one advances ActorDefinition's shared
 * instance counter and therefore the default state the next actor receives.
 */
package com.cylatra.actor;

import com.cylatra.actor.logics.ActorCrawlingLeftRight;
import com.cylatra.actor.logics.ActorDiagonalBox;
import com.cylatra.actor.logics.ActorDiagonalFall;
import com.cylatra.actor.logics.ActorRandomWalkBox;
import com.cylatra.application.BaseApp;
import com.cylatra.mechanic.R;

public class ActorFactory {
    public static ActorDefinition getActor(ActorType type) {
        ActorDefinition.ActorDimensions dimensions = new ActorDefinition.ActorDimensions(
                BaseApp.getContext().getResources().getInteger(R.integer.width),
                BaseApp.getContext().getResources().getInteger(R.integer.height),
                BaseApp.getContext().getResources().getInteger(R.integer.frames),
                BaseApp.getContext().getResources().getInteger(R.integer.states));

        ActorDefinition actor;
        switch (type) {
            case DIAGONAL_BOX:
                actor = new ActorDiagonalBox(dimensions);
                break;
            case DIAGONAL_FALL:
                actor = new ActorDiagonalFall(dimensions);
                break;
            case RANDOM_WALK_BOX:
                actor = new ActorRandomWalkBox(dimensions);
                break;
            case CRAWLING_LEFTRIGHT:
                actor = new ActorCrawlingLeftRight(dimensions);
                break;
            // Any value not matched by a case above gets the diagonal box movement.
            default:
                actor = new ActorDiagonalBox(dimensions);

        }
        return actor;
    }
}
