/*
 * Holds one optional MasterCallback per remote operation in a lazily created singleton and turns
 * each result into an onSuccess or onFail call on the matching callback. Callers register a
 * callback by assigning the public field. A dispatch method later forwards success with the result
 * string only, or failure with the code and result string. Each dispatch does nothing while its
 * field is null, so a result that arrives before registration is dropped, not queued. initDelegate
 * only forwards an invite code to RemoteOperateManager.requestDeviceInit.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.master.MasterCallback;

public final class MasterCallbackManager
{
    /**
     * synchronized keeps concurrent first callers from creating two instances, which would split
     * the registered callbacks between them.
     */
    public static synchronized MasterCallbackManager getInstance()
    {
        if(instance == null)
            instance = new MasterCallbackManager();
        return instance;
    }

    /**
     * The code is ignored on success. For example, (false, 2, "x") calls onFail(2, "x"), while
     * (true, 2, "x") calls onSuccess("x").
     */
    public void dispatchCashWithdraw(boolean success, int code, String result)
    {
        if(cashWithdrawCallback != null)
        {
            if(success)
                cashWithdrawCallback.onSuccess(result);
            else
                cashWithdrawCallback.onFail(code, result);
        }
    }

    public void dispatchPayment(boolean success, int code, String result)
    {
        if(paymentCallback != null)
        {
            if(success)
                paymentCallback.onSuccess(result);
            else
                paymentCallback.onFail(code, result);
        }
    }

    public void dispatchSecureUser(boolean success, int code, String result)
    {
        if(secureUserCallback != null)
        {
            if(success)
                secureUserCallback.onSuccess(result);
            else
                secureUserCallback.onFail(code, result);
        }
    }

    /**
     * Reports the outcome of the request started by initDelegate, but only once deviceInitCallback
     * has been assigned on the instance.
     */
    public void dispatchDeviceInit(boolean success, int code, String result)
    {
        if(deviceInitCallback != null)
        {
            if(success)
                deviceInitCallback.onSuccess(result);
            else
                deviceInitCallback.onFail(code, result);
        }
    }

    public void dispatchVideoReward(boolean success, int code, String result)
    {
        if(videoRewardCallback != null)
        {
            if(success)
                videoRewardCallback.onSuccess(result);
            else
                videoRewardCallback.onFail(code, result);
        }
    }

    public void dispatchCashReward(boolean success, int code, String result)
    {
        if(cashRewardCallback != null)
        {
            if(success)
                cashRewardCallback.onSuccess(result);
            else
                cashRewardCallback.onFail(code, result);
        }
    }

    /**
     * The blank line after if(success) does not change the branch: the onSuccess call is still the
     * if body, and else still pairs with it.
     */
    public void dispatchBindParent(boolean success, int code, String result)
    {
        if(bindParentCallback != null)
        {
            if(success)

                bindParentCallback.onSuccess(result);
            else
                bindParentCallback.onFail(code, result);
        }
    }

    /**
     * Same null check and success/failure split as the other dispatch methods, applied to
     * unionIdCallback.
     */
    public void dispatchUnionId(boolean success, int code,String result)
    {
        if(unionIdCallback != null)
        {
            if(success)
                unionIdCallback.onSuccess(result);
            else
                unionIdCallback.onFail(code, result);
        }
    }

    public void dispatchSettlement(boolean success, int code, String result)
    {
        if(settlementCallback != null)
        {
            if(success)
                settlementCallback.onSuccess(result);
            else
                settlementCallback.onFail(code, result);
        }
    }

    public void dispatchUserInfo(boolean success, int code, String result)
    {
        if(userInfoCallback != null)
        {
            if(success)
                userInfoCallback.onSuccess(result);
            else
                userInfoCallback.onFail(code, result);
        }
    }

    public void dispatchParentInfo(boolean success, int code, String result)
    {
        if(parentInfoCallback != null)
        {
            if(success)
                parentInfoCallback.onSuccess(result);
            else
                parentInfoCallback.onFail(code, result);
        }
    }

    /**
     * Like every dispatch method here, it reads the field at call time, so reassigning
     * userDataCallback redirects later results.
     */
    public void dispatchUserData(boolean success, int code, String result)
    {
        if(userDataCallback != null)
        {
            if(success)
                userDataCallback.onSuccess(result);
            else
                userDataCallback.onFail(code, result);
        }
    }

    /**
     * Static, so it works without getInstance. It registers nothing, and the outcome arrives only
     * through a callback set separately.
     */
    public static void initDelegate(String inviteCode)
    {
        RemoteOperateManager.requestDeviceInit(inviteCode);
    }

    /**
     * Each field is read at dispatch time, so setting one to null silences later results for that
     * operation. One callback object may be assigned to several fields.
     */
    public MasterCallback cashWithdrawCallback;
    public MasterCallback paymentCallback;
    public MasterCallback secureUserCallback;
    public MasterCallback deviceInitCallback;
    public MasterCallback videoRewardCallback;
    public MasterCallback cashRewardCallback;
    public MasterCallback bindParentCallback;
    public MasterCallback unionIdCallback;
    public MasterCallback settlementCallback;
    public MasterCallback userInfoCallback;
    public MasterCallback parentInfoCallback;
    public MasterCallback userDataCallback;
    /**
     * Created on the first getInstance call and never cleared, so registered callbacks live as
     * long as the process.
     */
    private static MasterCallbackManager instance = null;

}
