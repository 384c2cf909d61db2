/*
 * Part of the stand-in shop server: the Shop_Entry domain (merchant and agent applications).
 */
package shopserver;

class ShopEntry {

    static void register(ShopServer server) {
        server.on("Shop_Entry.GetShopAgreement", request -> ShopLogin.document(server.store, "shop_agreement"));
        server.on("Shop_Entry.GetAgentAgreement", request -> ShopLogin.document(server.store, "agent_agreement"));
    }
}
