package com.obnorex.merge;

/**
 * Tells whether the control parameters were loaded.
 */
public interface ParamCallback {
    void onComplete(boolean success);
}
