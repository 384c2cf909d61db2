/*
 * Part of the stand-in shop server: the Shop_Pay domain. Pay pays the unpaid orders of an order
 * number (type 1) through a channel. The balance pays at once after the pay password: the orders
 * move to paid (status 2) and the user's balance goes down. Alipay and WeChat are payment services
 * that can't be had here: the reply carries the order string their SDKs take, and the orders stay
 * unpaid until such a service reports a payment, which never happens.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopPay {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Pay.Pay", request -> {
            Map<String, Object> user = request.user();
            String orderNo = request.required("order_no", "订单号不能为空");
            if (!"1".equals(request.param("type"))) {
                throw new ShopServer.Failure(1, "不支持的支付类型");
            }
            List<Map<String, Object>> orders = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> order : store.table("orders")) {
                if (orderNo.equals(order.get("order_no")) && Store.text(order.get("userid")).equals(Store.text(user.get("userid")))
                        && "1".equals(order.get("status"))) {
                    orders.add(order);
                    total += ShopOrder.number(order.get("order_price"));
                }
            }
            if (orders.isEmpty()) {
                throw new ShopServer.Failure(1, "订单不存在或已支付");
            }
            if (Math.abs(request.number("total_fee", -1) - total * 100) > 1) {
                throw new ShopServer.Failure(1, "支付金额与订单不符");
            }
            Map<String, Object> channel = store.find("payments", "id", request.param("payment_id"));
            String name = channel == null ? "" : "" + channel.get("name");
            switch (name) {
                case "余额":
                    String password = "" + user.getOrDefault("pay_password", "");
                    if (password.isEmpty()) {
                        throw new ShopServer.Failure(1, "请先设置支付密码");
                    }
                    if (!password.equals(request.param("paypassword"))) {
                        throw new ShopServer.Failure(1, "支付密码错误");
                    }
                    double balance = ShopOrder.number(user.get("balance"));
                    if (balance < total) {
                        throw new ShopServer.Failure(1, "余额不足");
                    }
                    user.put("balance", Math.round((balance - total) * 100) / 100.0);
                    for (Map<String, Object> order : orders) {
                        order.put("status", "2");
                        order.put("pay_time", ShopOrder.now());
                        order.put("payment", name);
                    }
                    return ShopServer.data("msg", "支付成功");
                case "支付宝支付":
                    return ShopServer.data("orderString", "out_trade_no=" + orderNo + "&total_amount="
                            + String.format("%.2f", total) + "&subject=" + orderNo);
                case "微信APP支付":
                    return ShopServer.data("orderString", ShopServer.data("appid", "wxstandin", "partnerid", "1900000000",
                            "prepayid", "wx" + orderNo, "package", "Sign=WXPay", "noncestr", orderNo,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "standin"));
                default:
                    throw new ShopServer.Failure(1, "请选择支付方式");
            }
        });
    }
}
