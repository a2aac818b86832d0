package com.cylatra.actor.logics;

import com.cylatra.actor.ActorDefinition;

/**
 * Moves diagonally and bounces off all four edges, as ActorDefinition moves.
 */
public class ActorDiagonalBox extends ActorDefinition {
    public ActorDiagonalBox(ActorDimensions dimensions) {
        super(dimensions);
    }
}
