// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written for this app. There is no WeChat
// here: nothing is sent to WeChat and no real service is contacted. WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user. */
    public int errCode;
}
