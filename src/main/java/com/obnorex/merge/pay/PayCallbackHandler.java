/*
 * Installed in AdManager.payHandler before an order is sent; the unified-order reply calls doPay
 * when the order was created and onPayFail otherwise.
 */
package com.obnorex.merge.pay;

public interface PayCallbackHandler {
    void doPay();

    void onPayFail(int code, String msg);
}
