/*
 * Test callback that keeps what one success or failure call delivers in volatile fields, so a test
 * polling answered() sees values written on the callback's thread; a later call overwrites an
 * earlier one.
 */
package com.obnorex.merge;

import com.obnorex.merge.master.MasterCallback;

/** Records the one answer of the SDK's success/fail callbacks that carry a string. */
final class Reply implements TixianCallback, TixianHistoryCallback, SubmitCallback, GameInfoCallback,
        RedConfigCallback, RateControlCallback, AlipayLoginCallback, MasterCallback {
    volatile String success;
    volatile Integer failCode;
    volatile String failMsg;

    @Override
    public void onSuccess(String result) {
        success = result;
    }

    @Override
    public void onFail(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    boolean answered() {
        return success != null || failCode != null;
    }
}
