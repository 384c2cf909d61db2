/*
 * Part of the stand-in shop server: the Pay_Pay domain. GetPayment lists the payment channels
 * offered for a kind of payment (order_pay, online_recharge).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PayPay {

    static void register(ShopServer server) {
        server.on("Pay_Pay.GetPayment", request -> {
            request.user();
            String type = request.required("type", "请选择支付类型");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> channel : server.store.table("payments")) {
                if (((List<?>) channel.get("types")).contains(type)) {
                    list.add(ShopServer.data("id", Store.text(channel.get("id")), "name", channel.get("name"),
                            "desc", channel.get("desc"), "logo", channel.get("logo")));
                }
            }
            return ShopServer.data("list", list);
        });
    }
}
