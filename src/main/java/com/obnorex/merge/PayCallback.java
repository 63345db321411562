package com.obnorex.merge;

/**
 * Payment result: the pay type and the order, or an error.
 */
public interface PayCallback {
    void onSuccess(int payType, String order);
    void onFail(int code, String result);
}
