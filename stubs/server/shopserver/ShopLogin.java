/*
 * Part of the stand-in shop server: the Shop_Login domain (sign-in, registration, agreement).
 */
package shopserver;

import java.util.Map;

class ShopLogin {

    static void register(ShopServer server) {
        server.on("Shop_Login.GetUserAgreement", request -> document(server.store, "user_agreement"));
    }

    /** A document of the seed's documents record, under data.list as {title, desc}. */
    static Map<String, Object> document(Store store, String name) {
        Object document = store.record("documents").get(name);
        if (document == null) {
            throw new ShopServer.Failure(1, "协议不存在");
        }
        return ShopServer.data("list", document);
    }
}
