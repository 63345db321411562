package com.obnorex.merge;

/**
 * Channel login result: the login type (1 = self login) and the user id, or an error.
 */
public interface LoginCallback {
    void onSuccess(int loginType, String userId);
    void onFail(int code, String msg);
}
