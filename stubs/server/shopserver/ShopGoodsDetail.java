/*
 * Part of the stand-in shop server: the Shop_GoodsDetail domain (a product's page). GetGoodsComment
 * pages a product's reviews, all or by kind (evaluate 1 good: 4-5 stars, 2 middling: 3, 3 bad:
 * 1-2), newest first, with the count of each kind.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopGoodsDetail {

    static void register(ShopServer server) {
        // A good for sale with its pictures, specs and their values, skus (sku_key: a sku's values in
        // the specs' order), parameters, reviews, shop and the user's collecting.
        server.on("Shop_GoodsDetail.GetGoodsDetail", request -> {
            Map<String, Object> good = Goods.forSale(server.store, request.required("goods_id", "商品不存在"));
            if (good == null) {
                throw new ShopServer.Failure(1, "商品不存在");
            }
            String goodsId = Store.text(good.get("id"));
            List<Map<String, Object>> skus = new ArrayList<>();
            List<Set<String>> values = new ArrayList<>();
            for (Map<String, Object> sku : Goods.skus(good)) {
                List<String> key = Goods.values(sku);
                for (int i = 0; i < key.size(); i++) {
                    if (values.size() == i) {
                        values.add(new LinkedHashSet<>());
                    }
                    values.get(i).add(key.get(i));
                }
                skus.add(ShopServer.data("sku_id", Store.text(sku.get("id")), "sku_key", key,
                        "market_price", sku.get("market_price"), "sell_price", sku.get("sell_price"),
                        "store_nums", Store.text(sku.get("store_nums")), "image", Goods.image(good), "isgroupbuy", 0));
            }
            List<Map<String, Object>> specs = new ArrayList<>();
            List<?> specNames = (List<?>) good.get("spec_names");
            for (int i = 0; i < values.size(); i++) {
                specs.add(ShopServer.data("name", specNames.get(i), "type", 1, "value", new ArrayList<>(values.get(i))));
            }
            List<Map<String, Object>> attrs = new ArrayList<>();
            for (Map<String, Object> attr : (List<Map<String, Object>>) good.get("attr_list")) {
                attrs.add(ShopServer.data("name", attr.get("attr_key"), "attr_value", attr.get("attr_value")));
            }
            StringBuilder desc = new StringBuilder("<p>" + good.get("name") + "</p>");
            for (Object image : (List<?>) good.get("desc_image_list")) {
                desc.append("<img src=\"").append(image).append("\" width=\"100%\"/>");
            }
            List<?> images = (List<?>) good.get("image_list");
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Map<String, Object> comment : server.store.table("comments")) {
                if (Store.text(comment.get("goods_id")).equals(goodsId)) {
                    comments.add(0, comment);
                }
            }
            boolean collected = collected(server.store, request.param("userid"), goodsId) != null;
            Map<String, Object> shop = server.store.find("member_shops", "shop_id", Store.text(good.get("shop_id")));
            return ShopServer.data("goods_data", ShopServer.data("name", good.get("name"), "image", Goods.image(good),
                    "image_list", images.isEmpty() ? List.of("") : images, "sale", Store.text(good.getOrDefault("sale", "0")),
                    "is_buy", 1, "sku_list", skus, "spec_select_list", specs, "one_sku_data", skus.get(0),
                    "goods_attr", attrs, "de_explain", "同城配送，下单后当日送达", "isfavorite", collected ? 1 : 0,
                    "desc", desc.toString(), "comment_count", comments.size(), "comment", comments),
                    "shop", ShopServer.data("m_id", Store.text(good.get("shop_id")), "shop_name", shop == null ? "" : shop.get("shop_name"),
                            "logo", shop == null ? "" : shop.get("logo"), "favorite", shop == null ? "0" : Store.text(shop.get("favorite_num"))),
                    "share_link", "https://shop.example.com/goods/" + goodsId);
        });
        // Collects the product, or stops collecting it; the message tells which.
        server.on("Shop_GoodsDetail.EditGoodsFavorite", request -> {
            String userId = Store.text(request.user().get("userid"));
            String goodsId = request.required("goods_id", "商品不存在");
            Map<String, Object> row = collected(server.store, userId, goodsId);
            if (row == null) {
                server.store.table("goods_favorites").add(ShopServer.data("userid", userId, "goods_id", goodsId));
                return ShopServer.data("msg", "收藏成功");
            }
            server.store.table("goods_favorites").remove(row);
            return ShopServer.data("msg", "取消收藏成功");
        });
        server.on("Shop_GoodsDetail.GetGoodsComment", request -> {
            String goodsId = request.required("goods_id", "商品不存在");
            int limit = request.number("limit", 20);
            int page = Math.max(1, request.number("page", 1));
            String kind = request.param("evaluate");
            int[] counts = new int[4];
            List<Map<String, Object>> matching = new ArrayList<>();
            List<Map<String, Object>> comments = server.store.table("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> comment = comments.get(i);
                if (!Store.text(comment.get("goods_id")).equals(goodsId)) {
                    continue;
                }
                double level = ShopOrder.number(comment.get("level"));
                String commentKind = level >= 4 ? "1" : level >= 3 ? "2" : "3";
                counts[0]++;
                counts[Integer.parseInt(commentKind)]++;
                if (kind == null || kind.isEmpty() || kind.equals(commentKind)) {
                    matching.add(ShopServer.data("headimgurl", comment.get("headimgurl"), "nickname", comment.get("nickname"),
                            "addtime", comment.get("addtime"), "desc", comment.get("desc"), "level", level,
                            "images", comment.get("images")));
                }
            }
            List<Map<String, Object>> list = matching.subList(Math.min(matching.size(), (page - 1) * limit),
                    Math.min(matching.size(), page * limit));
            return ShopServer.data("list", new ArrayList<>(list), "count", ShopServer.data("evaluate_0", "" + counts[0],
                    "evaluate_1", "" + counts[1], "evaluate_2", "" + counts[2], "evaluate_3", "" + counts[3]));
        });
    }

    private static Map<String, Object> collected(Store store, String userId, String goodsId) {
        for (Map<String, Object> row : store.table("goods_favorites")) {
            if (Store.text(row.get("userid")).equals(userId) && Store.text(row.get("goods_id")).equals(goodsId)) {
                return row;
            }
        }
        return null;
    }
}
