// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written for this app. There is no WeChat
// here: nothing is sent to WeChat and no real service is contacted. A request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
