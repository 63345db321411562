/*
 * Request with actionId 70000; it sets no biz, so BaseRequest.toJson sends actionId, noncestr and
 * an empty sign. The 70001 reply is a PuidResponse, which RemoteOperateManager only logs.
 */
package com.obnorex.merge.http.action;

public final class PuidRequest extends BaseRequest {

    public PuidRequest() {
        actionId = 70000;
    }
}
