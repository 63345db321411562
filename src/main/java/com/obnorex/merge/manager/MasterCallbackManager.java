package com.obnorex.merge.manager;

import com.obnorex.merge.master.MasterCallback;

public final class MasterCallbackManager
{
    public static synchronized MasterCallbackManager getInstance()
    {
        if(instance == null)
            instance = new MasterCallbackManager();
        return instance;
    }

    public void dispatchEighth(boolean success, int code, String result)
    {
        if(eighthCallback != null)
        {
            if(success)
                eighthCallback.onSuccess(result);
            else
                eighthCallback.onFail(code, result);
        }
    }

    public void dispatchEleventh(boolean success, int code, String result)
    {
        if(eleventhCallback != null)
        {
            if(success)
                eleventhCallback.onSuccess(result);
            else
                eleventhCallback.onFail(code, result);
        }
    }

    public void dispatchFifth(boolean success, int code, String result)
    {
        if(fifthCallback != null)
        {
            if(success)
                fifthCallback.onSuccess(result);
            else
                fifthCallback.onFail(code, result);
        }
    }

    public void dispatchFirst(boolean success, int code, String result)
    {
        if(firstCallback != null)
        {
            if(success)
                firstCallback.onSuccess(result);
            else
                firstCallback.onFail(code, result);
        }
    }

    public void dispatchFourth(boolean success, int code, String result)
    {
        if(fourthCallback != null)
        {
            if(success)
                fourthCallback.onSuccess(result);
            else
                fourthCallback.onFail(code, result);
        }
    }

    public void dispatchNinth(boolean success, int code, String result)
    {
        if(ninthCallback != null)
        {
            if(success)
                ninthCallback.onSuccess(result);
            else
                ninthCallback.onFail(code, result);
        }
    }

    public void dispatchSecond(boolean success, int code, String result)
    {
        if(secondCallback != null)
        {
            if(success)

                secondCallback.onSuccess(result);
            else
                secondCallback.onFail(code, result);
        }
    }

    public void dispatchSeventh(boolean success, int code,String result)
    {
        if(seventhCallback != null)
        {
            if(success)
                seventhCallback.onSuccess(result);
            else
                seventhCallback.onFail(code, result);
        }
    }

    public void dispatchSixth(boolean result, int code, String msg)
    {
        if(sixthCallback != null)
        {
            if(result)
                sixthCallback.onSuccess(msg);
            else
                sixthCallback.onFail(code, msg);
        }
    }

    public void dispatchTenth(boolean result, int code, String msg)
    {
        if(tenthCallback != null)
        {
            if(result)
                tenthCallback.onSuccess(msg);
            else
                tenthCallback.onFail(code, msg);
        }
    }

    public void dispatchThird(boolean result, int code, String msg)
    {
        if(thirdCallback != null)
        {
            if(result)
                thirdCallback.onSuccess(msg);
            else
                thirdCallback.onFail(code, msg);
        }
    }

    public void dispatchTwelfth(boolean result, int errId, String msg)
    {
        if(twelfthCallback != null)
        {
            if(result)
                twelfthCallback.onSuccess(msg);
            else
                twelfthCallback.onFail(errId, msg);
        }
    }

    public static void initDelegate(String inviteCode)
    {
        RemoteOperateManager.requestDeviceInit(inviteCode);
    }

    public MasterCallback eighthCallback;
    public MasterCallback eleventhCallback;
    public MasterCallback fifthCallback;
    public MasterCallback firstCallback;
    public MasterCallback fourthCallback;
    public MasterCallback ninthCallback;
    public MasterCallback secondCallback;
    public MasterCallback seventhCallback;
    public MasterCallback sixthCallback;
    public MasterCallback tenthCallback;
    public MasterCallback thirdCallback;
    public MasterCallback twelfthCallback;
    private static MasterCallbackManager instance = null;

}
