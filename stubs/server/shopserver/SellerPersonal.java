/*
 * Part of the stand-in shop server: the Seller_Personal domain (a seller's own home page).
 */
package shopserver;

import java.util.Map;

class SellerPersonal {

    static void register(ShopServer server) {
        // The seller's shop name and logo.
        server.on("Seller_Personal.ModifyName", request -> {
            shop(server, request).put("shop_name", request.required("name", "请输入店铺名称"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Seller_Personal.ModifyHeadimgurl", request -> {
            shop(server, request).put("logo", request.required("headimgurl", "请上传头像"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Seller_Personal.GetPersonal", request -> {
            Map<String, Object> user = request.user();
            if (!"1".equals(Store.text(user.get("is_seller")))) {
                throw new ShopServer.Failure(1, "您还不是商家");
            }
            String shopId = Store.text(user.get("userid"));
            Map<String, Object> shop = server.store.find("member_shops", "shop_id", shopId);
            int goods = 0;
            for (Map<String, Object> good : server.store.table("goods")) {
                goods += Store.text(good.get("shop_id")).equals(shopId) ? 1 : 0;
            }
            // The shop's orders counted by status code (orders.status, 1 unpaid, 2 to ship, 3 shipped,
            // 4 received, 5 reviewed ...); the counts are sent as text, which the page parses as whole numbers.
            int[] counts = new int[11];
            for (Map<String, Object> order : server.store.table("orders")) {
                if (Store.text(order.get("m_id")).equals(shopId)) {
                    int status = (int) Double.parseDouble(Store.text(order.get("status")));
                    counts[Math.max(0, Math.min(10, status))]++;
                }
            }
            // The refund row opens the refund requests that wait for the seller (refund_status 0 or absent).
            int refunds = 0;
            for (Map<String, Object> refund : server.store.table("refunds")) {
                refunds += Store.text(refund.get("m_id")).equals(shopId)
                        && "0".equals(Store.text(refund.getOrDefault("refund_status", "0"))) ? 1 : 0;
            }
            return ShopServer.data("result", ShopServer.data("info", ShopServer.data("tel", user.get("mobile"),
                    "shop_name", shop == null ? user.get("nickname") : shop.get("shop_name"),
                    "logo", shop == null ? "" : shop.get("logo"),
                    "fans_num", ShopTime.fans(server.store, user), "goods_count", goods,
                    "order_count", counts[4] + counts[5], "favorite_count", shop == null ? "0" : Store.text(shop.get("favorite_num")),
                    "balance", user.get("balance"), "order_count_1", String.valueOf(counts[1]),
                    "order_count_2", String.valueOf(counts[2]), "order_count_3", String.valueOf(counts[3]),
                    "order_count_8", String.valueOf(counts[8]), "order_count_6", refunds)));
        });
    }

    private static Map<String, Object> shop(ShopServer server, Request request) {
        Map<String, Object> shop = server.store.find("member_shops", "shop_id", Store.text(request.user().get("userid")));
        if (shop == null) {
            throw new ShopServer.Failure(1, "您还不是商家");
        }
        return shop;
    }
}
