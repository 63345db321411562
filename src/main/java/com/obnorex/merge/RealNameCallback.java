package com.obnorex.merge;

/**
 * Real-name authentication status (-1 = none).
 */
public interface RealNameCallback {
    void onResult(int status);
}
