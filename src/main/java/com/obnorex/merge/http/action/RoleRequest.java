/*
 * Request with actionId 70002; it sets no biz, so BaseRequest.toJson sends actionId, noncestr and
 * an empty sign. The 70003 reply is a SimpleResponse, which RemoteOperateManager only logs.
 */
package com.obnorex.merge.http.action;

public final class RoleRequest extends BaseRequest {

    public RoleRequest() {
        actionId = 70002;
    }
}
