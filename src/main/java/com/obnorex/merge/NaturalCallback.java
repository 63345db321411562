package com.obnorex.merge;

/**
 * Natural user status (1 = natural user), as getNaturalUser returns it.
 */
public interface NaturalCallback {
    void onResult(int naturalUser);
}
