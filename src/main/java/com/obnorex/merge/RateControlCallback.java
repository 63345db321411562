package com.obnorex.merge;

/**
 * Rate control: the rate JSON array, or an error.
 */
public interface RateControlCallback {
    void onSuccess(String rateJsonArray);
    void onFail(int code, String msg);
}
