/*
 * Part of the stand-in shop server: the Shop_Pay domain. Pay with type "2" starts paying a wallet
 * recharge through Alipay or WeChat: it answers the order the payment app is handed (data.orderString,
 * text for Alipay, the prepay fields for WeChat). Those apps are stand-ins that never pay, so the
 * recharge stays unpaid and the balance stays as it is.
 */
package shopserver;

import java.util.Map;

class ShopPay {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Pay.Pay", request -> {
            String userid = ShopPersonal.userid(request);
            if (!"2".equals(request.param("type"))) {
                throw new ShopServer.Failure(1, "不支持的支付类型");
            }
            Map<String, Object> recharge = store.find("recharges", "recharge_no", request.param("order_no"));
            if (recharge == null || !userid.equals(recharge.get("userid"))) {
                throw new ShopServer.Failure(1, "充值单不存在");
            }
            if (Math.round((Double) recharge.get("amount") * 100) != request.number("total_fee", -1)) {
                throw new ShopServer.Failure(1, "支付金额有误");
            }
            Map<String, Object> channel = PayPay.channel(store, request.param("payment_id"), "online_recharge");
            if (channel == null) {
                throw new ShopServer.Failure(1, "请选择支付方式");
            }
            String no = recharge.get("recharge_no").toString();
            if ("wxpay".equals(channel.get("code"))) {
                return ShopServer.data("orderString", ShopServer.data("appid", "wx-stand-in", "partnerid", "shop",
                        "prepayid", "wx" + no, "package", "Sign=WXPay", "noncestr", no,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned"));
            }
            return ShopServer.data("orderString", "out_trade_no=" + no + "&total_amount="
                    + String.format("%.2f", (Double) recharge.get("amount")) + "&subject=余额充值");
        });
    }
}
