package com.dallafen.shopping.utils.wechatpay;

import android.content.Context;
import android.content.Intent;

import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WechatPayUtils {

    /**
     * Hands the prepay order the server made (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign) to WeChat. WeChat reports the outcome through WXPayEntryActivity; when the
     * request can't be handed over, the payment is reported as failed (code -1) the same way.
     */
    public static void pay(Map order) {
        Context context = MyApplication.getContext();
        PayReq req = new PayReq();
        req.appId = "" + order.get("appid");
        req.partnerId = "" + order.get("partnerid");
        req.prepayId = "" + order.get("prepayid");
        req.packageValue = "" + order.get("package");
        req.nonceStr = "" + order.get("noncestr");
        req.timeStamp = "" + order.get("timestamp");
        req.sign = "" + order.get("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            context.sendBroadcast(new Intent(WXPayEntryActivity.PAY_RESULT_ACTION).putExtra("code", -1));
        }
    }
}
