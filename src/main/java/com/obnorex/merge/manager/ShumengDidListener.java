/*
 * Listener that receives a device id, logs it, and stores it in SdkInfo.shumengDeviceId. It then
 * passes the id to AdManager.reportShumengDid, so the id is already stored when the report runs.
 */
package com.obnorex.merge.manager;

import cn.shuzilm.core.Listener;

import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

final class ShumengDidListener implements Listener
{
    @Override
    public void handler(String did)
    {
        LogInfo.info((new StringBuilder("did:")).append(did).toString());
        SdkInfo.shumengDeviceId = did;

        AdManager.getInstance().reportShumengDid(did);
    }

    ShumengDidListener(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    private final AdManager adManager;
}
