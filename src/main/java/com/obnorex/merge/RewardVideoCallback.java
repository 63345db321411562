package com.obnorex.merge;

/**
 * Events of one reward video show; onReward when the reward is earned.
 */
public interface RewardVideoCallback {
    void onShow();
    void onClick();
    void onReward();
    void onClose();
    void onFail(int code, String msg);
}
