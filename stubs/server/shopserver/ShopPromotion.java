/*
 * Part of the stand-in shop server: the Shop_Promotion domain (the shops that joined a promotion,
 * promotion_shops with status "1", each with some of its goods).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopPromotion {

    static void register(ShopServer server) {
        server.on("Shop_Promotion.GetPromotionShop", request -> {
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> joined : server.store.table("promotion_shops")) {
                Map<String, Object> shop = server.store.find("member_shops", "shop_id", Store.text(joined.get("shop_id")));
                if (Store.text(joined.get("p_id")).equals(request.param("promotion_id")) && "1".equals(Store.text(joined.get("status")))
                        && shop != null) {
                    List<Map<String, Object>> goods = new ArrayList<>();
                    for (Map<String, Object> good : Goods.listed(server.store)) {
                        if (Store.text(good.get("shop_id")).equals(Store.text(shop.get("shop_id")))) {
                            goods.add(ShopServer.data("id", Store.text(good.get("id")), "sku_id", Store.text(good.get("sku_id")),
                                    "name", good.get("name"), "image", good.get("image"), "sell_price", good.get("sell_price"), "is_hot", 0));
                        }
                    }
                    shops.add(ShopServer.data("shop_id", Store.text(shop.get("shop_id")), "shop_name", shop.get("shop_name"),
                            "logo", shop.get("logo"), "goods_data", goods));
                }
            }
            int page = Math.max(1, request.number("page", 1));
            int from = Math.min(shops.size(), (page - 1) * 20);
            return ShopServer.data("shop_data", new ArrayList<>(shops.subList(from, Math.min(shops.size(), from + 20))));
        });
    }
}
