/*
 * Sends a request through ServerClient, which hands the reply to RemoteOperateManager. When a send
 * fails, it moves to the next server with ServerClient.rotateServer and sends again, at most once
 * round the four servers. Retries use ServerClient(true), so the local config fallback of action
 * 20000 runs at most once per task.
 */
package com.obnorex.merge.task;

import com.obnorex.merge.http.ServerClient;
import com.obnorex.merge.http.action.BaseRequest;

public final class SyncTask implements Runnable {

    private final BaseRequest request;

    public SyncTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (new ServerClient().send(request)) {
            return;
        }
        for (int i = 1; i < 4; i++) {
            ServerClient.rotateServer();
            if (new ServerClient(true).send(request)) {
                return;
            }
        }
    }
}
