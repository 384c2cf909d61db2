package com.dallafen.shopping.utils.wechatpay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands an order the shop's server prepared with WeChat (appid, partnerid, prepayid, package,
 * noncestr, timestamp, sign) to WeChat for payment. WeChat answers through WXPayEntryActivity; when
 * the request cannot reach WeChat, the payment is reported failed (code -1) the same way.
 */
public class WechatPayUtils {

    public static void pay(Map order) {
        Context context = MyApplication.getContext();
        String appId = order.get("appid") + "";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = order.get("partnerid") + "";
        req.prepayId = order.get("prepayid") + "";
        req.packageValue = order.get("package") + "";
        req.nonceStr = order.get("noncestr") + "";
        req.timeStamp = order.get("timestamp") + "";
        req.sign = order.get("sign") + "";
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WXPayEntryActivity.PAY_RESULT_ACTION).putExtra("code", -1));
        }
    }
}
