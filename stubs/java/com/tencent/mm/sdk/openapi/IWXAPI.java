// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written for this app. There is no WeChat
// here: nothing is sent to WeChat and no real service is contacted.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Returns whether the request was handed to WeChat; always false here. */
    boolean sendReq(BaseReq req);

    /** Always false here. */
    boolean isWXAppInstalled();

    /**
     * Hands a request or an answer that WeChat sent in the intent to the handler, and returns
     * whether the intent came from WeChat; always false here, as no WeChat sends one.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
