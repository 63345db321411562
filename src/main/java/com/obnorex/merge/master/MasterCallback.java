package com.obnorex.merge.master;

/**
 * Result of one master/apprentice request, dispatched by MasterCallbackManager.
 */
public interface MasterCallback {
    void onSuccess(String result);
    void onFail(int code, String msg);
}
