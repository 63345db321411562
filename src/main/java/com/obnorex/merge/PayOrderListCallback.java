package com.obnorex.merge;

/**
 * Pay order list: the order list JSON, or an error.
 */
public interface PayOrderListCallback {
    void onSuccess(String orderListJson);
    void onFail(int code, String msg);
}
