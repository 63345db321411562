package com.obnorex.merge;

/**
 * Events of the highest-ecpm ad show (interstitial or reward video); onReward only for a reward video.
 */
public interface AdCallback {
    void onShow();
    void onClick();
    void onReward();
    void onClose();
    void onFail(int code, String msg);
}
