/*
 * Part of the stand-in shop server: the Delivery_Personal domain (the deliverer's own pages). The
 * deliverer's wallet is the same per-user balance, cards and account log as Shop_Personal's.
 */
package shopserver;

class DeliveryPersonal {

    static void register(ShopServer server) {
        server.on("Delivery_Personal.GetPersonal", request -> {
            java.util.Map<String, Object> user = request.user();
            return ShopServer.data("list", ShopServer.data("mobile", user.get("mobile"), "nickname", user.get("nickname"),
                    "company", user.getOrDefault("company", "顺达配送"), "headimgurl", user.get("headimgurl"),
                    "balance", user.get("balance"), "isSetPayPass", Store.text(user.get("pay_password")).isEmpty() ? 0 : 1));
        });
        server.on("Delivery_Personal.ModifyHeadimgurl", ShopPersonal::modifyHeadimgurl);
        server.on("Delivery_Personal.ModifyNickname", ShopPersonal::modifyNickname);
        server.on("Delivery_Personal.GetOrderList", request -> DeliveryOrderList.myOrders(server.store, request));
        server.on("Delivery_Personal.GetUserBalance", ShopPersonal::balance);
        server.on("Delivery_Personal.Withdraw", request -> ShopPersonal.withdraw(server.store, request));
        server.on("Delivery_Personal.GetAccountLog", request -> ShopPersonal.accountLog(server.store, request, null));
        server.on("Delivery_Personal.SetPayPassword", request -> ShopPersonal.setPayPassword(server.store, request));
    }
}
