package com.obnorex.merge;

/**
 * WeChat login result: nick name, head image URL and user id, or an error.
 */
public interface WeixinLoginCallback {
    void onSuccess(String nickName, String headImg, String userId);
    void onFail(int code, String errMsg);
}
