/*
 * Part of the stand-in shop server: the Shop_Address domain (the user's address book, table
 * addresses). GetDefaultAddress answers the user's default address under data.info.
 */
package shopserver;

import java.util.Map;

class ShopAddress {

    static void register(ShopServer server) {
        server.on("Shop_Address.GetDefaultAddress", request -> {
            String userId = Store.text(request.user().get("userid"));
            for (Map<String, Object> address : server.store.table("addresses")) {
                if (Store.text(address.get("userid")).equals(userId) && "1".equals(address.get("is_default"))) {
                    return ShopServer.data("info", address);
                }
            }
            throw new ShopServer.Failure(1, "暂无默认地址");
        });
    }
}
