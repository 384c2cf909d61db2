/*
 * Part of the stand-in shop server: the Pay_Pay domain (the payment channels offered for a kind of
 * payment, such as "online_recharge").
 */
package shopserver;

import java.util.List;
import java.util.Map;

class PayPay {

    static void register(ShopServer server) {
        server.on("Pay_Pay.GetPayment", request -> {
            request.user();
            return ShopServer.data("list", ShopPersonal.rows(server.store, "payment_channels",
                    channel -> ((List<?>) channel.get("scenes")).contains(request.param("type"))));
        });
    }

    /** The channel of that id offered for the kind of payment, or null. */
    static Map<String, Object> channel(Store store, String id, String scene) {
        Map<String, Object> channel = store.find("payment_channels", "id", id);
        return channel != null && ((List<?>) channel.get("scenes")).contains(scene) ? channel : null;
    }
}
