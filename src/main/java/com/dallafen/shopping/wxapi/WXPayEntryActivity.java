package com.dallafen.shopping.wxapi;

import android.app.Activity;

/**
 * WeChat's pay-result entry: the outcome of a WeChat payment is broadcast under PAY_RESULT_ACTION
 * with the extra "code" (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity {

    public static final String PAY_RESULT_ACTION = "com.dallafen.shopping.wxapi.PAY_RESULT";
}
