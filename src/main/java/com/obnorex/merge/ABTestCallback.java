package com.obnorex.merge;

/**
 * The A/B(/C) group newly given to this device: "A", "B" or "C".
 */
public interface ABTestCallback {
    void onResult(String abFlag);
}
