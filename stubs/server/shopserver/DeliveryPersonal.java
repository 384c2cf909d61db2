/*
 * Part of the stand-in shop server: the Delivery_Personal domain (the deliverer's own pages).
 */
package shopserver;

class DeliveryPersonal {

    static void register(ShopServer server) {
        server.on("Delivery_Personal.GetOrderList", request -> DeliveryOrderList.myOrders(server.store, request));
        server.on("Delivery_Personal.SetPayPassword", request -> ShopPersonal.setPayPassword(server.store, request));
    }
}
