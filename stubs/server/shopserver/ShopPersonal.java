/*
 * Part of the stand-in shop server: the Shop_Personal domain (the user's own pages).
 */
package shopserver;


class ShopPersonal {

    static void register(ShopServer server) {
        server.on("Shop_Personal.GetAboutUs", request -> ShopServer.data("list", server.store.record("about")));
    }
}
