package com.obnorex.merge;

/**
 * Events of one message (native) ad show.
 */
public interface MessageCallback {
    void onShow();
    void onClick();
    void onClose();
    void onFail(int code, String msg);
}
