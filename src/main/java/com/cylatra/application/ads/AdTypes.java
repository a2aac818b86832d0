/*
 * Names the ad placements; each constant carries its placement id string, which getId returns
 * unchanged.
 */
package com.cylatra.application.ads;

/**
 * The ad placements, each with its placement id.
 */
public enum AdTypes {
    INTERSTITIAL_OPEN("000000000000000_000000000000001"),
    INTERSTITIAL_RANDOM("000000000000000_000000000000002"),
    NATIVE("000000000000000_000000000000003"),
    NATIVE_PAGER("000000000000000_000000000000004");

    /**
     * Final, set once by the constructor.
     */
    private final String mId;

    AdTypes(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
