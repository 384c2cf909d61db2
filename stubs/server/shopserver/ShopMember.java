/*
 * Part of the stand-in shop server: the Shop_Member domain (a shop's page: its card, details, own
 * categories and goods, and following it). A shop is its member_shops row (name, logo, followers)
 * with its shops row (tel); shop_favorites holds who follows which shop.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopMember {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Member.GetShopInfo", request -> {
            Map<String, Object> shop = shop(store, request);
            return ShopServer.data("shopinfo", ShopServer.data("shop_name", shop.get("shop_name"), "logo", shop.get("logo"),
                    "favorite_num", Store.text(shop.get("favorite_num")), "isfavorite", following(store, request) == null ? 0 : 1));
        });
        server.on("Shop_Member.GetShopDetail", request -> {
            Map<String, Object> shop = shop(store, request);
            Map<String, Object> row = store.find("shops", "m_id", request.param("shop_id"));
            Map<String, Object> owner = store.find("users", "userid", request.param("shop_id"));
            return ShopServer.data("info", ShopServer.data("tel", row != null ? row.get("tel") : owner != null ? owner.get("mobile") : "",
                    "prov", "", "city", "", "area", "", "address", shop.getOrDefault("address", ""),
                    "addtime", shop.getOrDefault("addtime", ""), "praise_level", 5, "desc", shop.get("home_label")));
        });
        server.on("Shop_Member.GetShopCategory", request -> {
            shop(store, request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> category : store.table("shop_category")) {
                if (Store.text(category.get("shop_id")).equals(request.param("shop_id"))) {
                    list.add(category);
                }
            }
            return ShopServer.data("info", list);
        });
        server.on("Shop_Member.GetShopGoods", request -> {
            shop(store, request);
            String category = request.param("shop_cat_id");
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> good : Goods.listed(store)) {
                if (Store.text(good.get("shop_id")).equals(request.param("shop_id"))
                        && (category == null || category.isEmpty() || category.equals(Store.text(good.get("shop_cat_id"))))) {
                    goods.add(good);
                }
            }
            if (request.number("is_hot", 0) == 1) {
                goods.sort(Comparator.comparingDouble(good -> -Double.parseDouble(Store.text(good.get("sale")))));
            } else if (request.number("is_new", 0) == 1) {
                goods.sort(Comparator.comparing((Map<String, Object> good) -> Double.parseDouble(Store.text(good.get("id")))).reversed());
            }
            int page = Math.max(1, request.number("page", 1));
            int from = Math.min(goods.size(), (page - 1) * 20);
            return ShopServer.data("shopgoods", new ArrayList<>(goods.subList(from, Math.min(goods.size(), from + 20))));
        });
        // Follows the shop, or stops following it; answers the new state and changes the count.
        server.on("Shop_Member.EditShopFavorite", request -> {
            Map<String, Object> shop = shop(store, request);
            Map<String, Object> follow = following(store, request);
            double count = Double.parseDouble(Store.text(shop.get("favorite_num")));
            if (follow == null) {
                store.table("shop_favorites").add(ShopServer.data("userid", Store.text(request.user().get("userid")),
                        "shop_id", request.param("shop_id")));
                shop.put("favorite_num", count + 1);
            } else {
                store.table("shop_favorites").remove(follow);
                shop.put("favorite_num", Math.max(0, count - 1));
            }
            return ShopServer.data("isFavorite", follow == null ? 1 : 0, "msg", follow == null ? "关注成功" : "已取消关注");
        });
    }

    private static Map<String, Object> shop(Store store, Request request) {
        Map<String, Object> shop = store.find("member_shops", "shop_id", request.required("shop_id", "店铺不存在"));
        if (shop == null) {
            throw new ShopServer.Failure(1, "店铺不存在");
        }
        return shop;
    }

    /** The signed-in user's follow of the shop, or null (also when nobody is signed in). */
    private static Map<String, Object> following(Store store, Request request) {
        String userId = request.param("userid");
        for (Map<String, Object> follow : store.table("shop_favorites")) {
            if (Store.text(follow.get("userid")).equals(userId) && Store.text(follow.get("shop_id")).equals(request.param("shop_id"))) {
                return follow;
            }
        }
        return null;
    }
}
