package com.obnorex.merge;

/**
 * Dynamic red config: the download URL(s), or an error.
 */
public interface RedConfigCallback {
    void onSuccess(String config);
    void onFail(int code, String msg);
}
