package com.dallafen.shopping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the outcome of a payment (errCode: 0 paid, -1 failed, -2
 * cancelled). The WeChat SDK reads the outcome from what WeChat sent; the code goes on to the
 * paying screen as the in-app broadcast PAY_RESULT_ACTION with the extra "code", and the screen
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String PAY_RESULT_ACTION = "com.dallafen.shopping.wxapi.PAY_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PAY_RESULT_ACTION).putExtra("code", resp.errCode));
    }
}
