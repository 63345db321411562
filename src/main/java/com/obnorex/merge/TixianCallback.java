package com.obnorex.merge;

/**
 * Withdrawal result: the server message, or an error.
 */
public interface TixianCallback {
    void onSuccess(String msg);
    void onFail(int code, String msg);
}
