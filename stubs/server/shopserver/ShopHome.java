/*
 * Part of the stand-in shop server: the Shop_Home domain (the home page's sections).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopHome {

    static void register(ShopServer server) {
        server.on("Shop_Home.GetHotSearch", request -> ShopServer.data("list", server.store.record("hot_search").get("words")));
        server.on("Shop_Home.GetBanner", request -> ShopServer.data("info", server.store.table("home_banners")));
        server.on("Shop_Home.GetHomeCategory", request -> ShopServer.data("info", server.store.table("goods_category")));
        server.on("Shop_Home.GetHomePromotion", request -> ShopServer.data("promotion", server.store.table("promotions")));
        server.on("Shop_Home.GetRecommendShop", request -> {
            int page = Math.max(1, request.number("page", 1));
            int limit = request.number("limit", 20);
            List<Map<String, Object>> shops = server.store.table("member_shops");
            int from = Math.min(shops.size(), (page - 1) * limit);
            return ShopServer.data("list", new ArrayList<>(shops.subList(from, Math.min(shops.size(), from + limit))));
        });
        server.on("Shop_Home.GetHomeHotMemberShop", request -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> shop : server.store.table("member_shops")) {
                if ("1".equals(Store.text(shop.get("is_hot")))) {
                    hot.add(shop);
                }
            }
            hot.sort(Comparator.comparingDouble((Map<String, Object> shop) -> (Double) shop.get("favorite_num")).reversed());
            return ShopServer.data("info", hot);
        });
    }
}
