/*
 * Movement kinds; SettingsActivity selects one by ordinal, so their order matters.
 */
package com.cylatra.actor;

public enum ActorType {
    DIAGONAL_BOX, DIAGONAL_FALL, RANDOM_WALK_BOX, CRAWLING_LEFTRIGHT
}
