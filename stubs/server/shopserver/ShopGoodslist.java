/*
 * Part of the stand-in shop server: the Shop_Goodslist domain (a category's, a shop's or a
 * search's goods, sorted and filtered, and the brands to filter by), among the goods for sale as
 * Goods lists them (id, sku_id, cat_id, brand_id, shop_id, name, prices, sale).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopGoodslist {

    static void register(ShopServer server) {
        server.on("Shop_Goodslist.GetScreen", request -> {
            List<String> brandIds = new ArrayList<>();
            for (Map<String, Object> good : matching(server.store, request)) {
                brandIds.add(Store.text(good.get("brand_id")));
            }
            List<Map<String, Object>> brands = new ArrayList<>();
            for (Map<String, Object> brand : server.store.table("goods_brand")) {
                if (brandIds.contains(Store.text(brand.get("id")))) {
                    brands.add(ShopServer.data("id", Store.text(brand.get("id")), "name", brand.get("name")));
                }
            }
            return ShopServer.data("brand", brands);
        });
        server.on("Shop_Goodslist.GetGoodslist", request -> {
            List<Map<String, Object>> goods = matching(server.store, request);
            List<String> brands = given(request, "brand_id") ? Arrays.asList(request.param("brand_id").split(",")) : null;
            goods.removeIf(good -> brands != null && !brands.contains(Store.text(good.get("brand_id")))
                    || given(request, "min_price") && price(good) < Double.parseDouble(request.param("min_price"))
                    || given(request, "max_price") && price(good) > Double.parseDouble(request.param("max_price")));
            if ("1".equals(request.param("is_sale"))) {
                goods.sort(Comparator.comparingDouble(good -> -Double.parseDouble(Store.text(good.get("sale")))));
            } else if (request.param("is_price") != null) {
                goods.sort(Comparator.comparingDouble(good -> "2".equals(request.param("is_price")) ? -price(good) : price(good)));
            }
            int page = Math.max(1, request.number("page", 1));
            int limit = request.number("limit", 20);
            int from = Math.min(goods.size(), (page - 1) * limit);
            return ShopServer.data("goodslist", new ArrayList<>(goods.subList(from, Math.min(goods.size(), from + limit))));
        });
    }

    /** The goods of the asked category (with its sub-categories), shop and keyword. */
    private static List<Map<String, Object>> matching(Store store, Request request) {
        List<String> categories = given(request, "cat_id") ? ShopCategory.subtree(store, request.param("cat_id")) : null;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> good : Goods.listed(store)) {
            if ((categories == null || categories.contains(Store.text(good.get("cat_id"))))
                    && (!given(request, "shop_id") || request.param("shop_id").equals(Store.text(good.get("shop_id"))))
                    && (!given(request, "keyword") || Store.text(good.get("name")).contains(request.param("keyword")))) {
                goods.add(good);
            }
        }
        return goods;
    }

    private static boolean given(Request request, String name) {
        return request.param(name) != null && !request.param(name).trim().isEmpty();
    }

    private static double price(Map<String, Object> good) {
        return Double.parseDouble(Store.text(good.get("sell_price")));
    }
}
