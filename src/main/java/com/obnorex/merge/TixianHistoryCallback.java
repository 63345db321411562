package com.obnorex.merge;

/**
 * Withdrawal history: the history JSON, or an error.
 */
public interface TixianHistoryCallback {
    void onSuccess(String historyJson);
    void onFail(int code, String msg);
}
