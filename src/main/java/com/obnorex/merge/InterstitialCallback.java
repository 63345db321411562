package com.obnorex.merge;

/**
 * Events of one interstitial show.
 */
public interface InterstitialCallback {
    void onShow();
    void onClick();
    void onClose();
    void onFail(int code, String msg);
}
