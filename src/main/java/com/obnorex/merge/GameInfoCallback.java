package com.obnorex.merge;

/**
 * Game info: the game info JSON, or an error.
 */
public interface GameInfoCallback {
    void onSuccess(String gameInfo);
    void onFail(int code, String msg);
}
