package com.dallafen.shopping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen WeChat opens with the outcome of a payment (errCode: 0 paid, -1 failed, -2
 * cancelled). It passes the code on to the paying screen as the broadcast PAY_RESULT_ACTION with
 * the extra "code", and closes.
 */
public class WXPayEntryActivity extends Activity {

    public static final String PAY_RESULT_ACTION = "com.dallafen.shopping.wxapi.PAY_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent(PAY_RESULT_ACTION).putExtra("code", getIntent().getIntExtra("errCode", -1)));
        finish();
    }
}
