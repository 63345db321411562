package com.obnorex.merge;

/**
 * Alipay login result: the Alipay user id, or an error.
 */
public interface AlipayLoginCallback {
    void onSuccess(String alipayUserId);
    void onFail(int code, String msg);
}
