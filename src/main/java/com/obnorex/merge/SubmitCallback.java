package com.obnorex.merge;

/**
 * Game data submit result: the server message, or an error.
 */
public interface SubmitCallback {
    void onSuccess(String msg);
    void onFail(int code, String msg);
}
