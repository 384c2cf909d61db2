/*
 * Part of the stand-in shop server: the Shop_Cart domain (the user's cart lines, one per sku,
 * over the skus of the goods for sale and the shops table). The cart calls name a line by its id.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopCart {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Cart.AddCart", request -> {
            String userId = Store.text(request.user().get("userid"));
            Map<String, Object> sku = sku(store, request.required("sku_id", "请选择规格"));
            int num = Math.max(1, request.number("num", 1));
            for (Map<String, Object> line : store.table("cart")) {
                if (Store.text(line.get("userid")).equals(userId) && Store.text(line.get("sku_id")).equals(Store.text(sku.get("sku_id")))) {
                    line.put("num", stocked(sku, count(line) + num));
                    return ShopServer.data("msg", "已加入购物车");
                }
            }
            store.table("cart").add(ShopServer.data("id", nextId(store), "userid", userId,
                    "sku_id", Store.text(sku.get("sku_id")), "num", stocked(sku, num)));
            return ShopServer.data("msg", "已加入购物车");
        });
        server.on("Shop_Cart.GetCartList", request -> {
            String userId = Store.text(request.user().get("userid"));
            Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
            for (Map<String, Object> line : store.table("cart")) {
                if (!Store.text(line.get("userid")).equals(userId)) {
                    continue;
                }
                Map<String, Object> sku = Goods.sku(store, line.get("sku_id"));
                if (sku == null) {
                    continue;
                }
                String shopId = Store.text(sku.get("m_id"));
                Map<String, Object> shop = shops.get(shopId);
                if (shop == null) {
                    Map<String, Object> row = store.find("shops", "m_id", shopId);
                    shop = ShopServer.data("shop_data", ShopServer.data("m_id", shopId, "shop_name", row == null ? "" : row.get("shop_name")),
                            "all_sku_weight", 0.0, "sku_list", new ArrayList<Map<String, Object>>());
                    shops.put(shopId, shop);
                }
                shop.put("all_sku_weight", (Double) shop.get("all_sku_weight") + count(line) * Double.parseDouble(Store.text(sku.get("weight"))));
                ((List<Map<String, Object>>) shop.get("sku_list")).add(ShopServer.data("id", Store.text(line.get("id")),
                        "goods_id", Store.text(sku.get("goods_id")), "sku_id", Store.text(sku.get("sku_id")), "name", sku.get("goods_name"),
                        "value", sku.get("sku_value"), "sell_price", sku.get("sell_price"), "num", count(line),
                        "store_nums", Store.text(sku.get("store_nums")), "image", sku.get("image")));
            }
            if (shops.isEmpty()) {
                throw new ShopServer.Failure(1, "购物车没有数据");
            }
            return ShopServer.data("list", new ArrayList<>(shops.values()));
        });
        server.on("Shop_Cart.UpdateCartNum", request -> {
            Map<String, Object> line = line(store, request, request.param("sku_id"));
            line.put("num", stocked(sku(store, Store.text(line.get("sku_id"))), Math.max(1, request.number("num", 1))));
            return null;
        });
        // The goods' skus to swap a line to: data.list [{id, spec}].
        server.on("Shop_Cart.GetGoodsSku", request -> {
            request.user();
            List<Map<String, Object>> skus = new ArrayList<>();
            Map<String, Object> good = Goods.forSale(store, request.param("goods_id"));
            for (Map<String, Object> sku : good == null ? new ArrayList<Map<String, Object>>() : Goods.skus(good)) {
                skus.add(ShopServer.data("id", Store.text(sku.get("id")), "spec", String.join("/", Goods.values(sku)),
                        "sell_price", sku.get("sell_price"), "store_nums", Store.text(sku.get("store_nums"))));
            }
            return ShopServer.data("list", skus);
        });
        server.on("Shop_Cart.UpdateCartSku", request -> {
            Map<String, Object> line = line(store, request, request.param("used_sku_id"));
            Map<String, Object> sku = sku(store, request.required("new_sku_id", "请选择规格"));
            line.put("sku_id", Store.text(sku.get("sku_id")));
            line.put("num", stocked(sku, Math.max(1, request.number("new_num", 1))));
            return null;
        });
        server.on("Shop_Cart.DeletedCart", request -> {
            for (String id : Arrays.asList(request.required("sku_id_str", "请选择商品").split(","))) {
                store.table("cart").remove(line(store, request, id));
            }
            return null;
        });
        server.on("Shop_Cart.ClearCart", request -> {
            String userId = Store.text(request.user().get("userid"));
            store.table("cart").removeIf(line -> Store.text(line.get("userid")).equals(userId));
            return null;
        });
    }

    private static Map<String, Object> sku(Store store, String skuId) {
        Map<String, Object> sku = Goods.sku(store, skuId);
        if (sku == null) {
            throw new ShopServer.Failure(1, "商品不存在");
        }
        return sku;
    }

    /** The user's cart line of that id. */
    private static Map<String, Object> line(Store store, Request request, String id) {
        Map<String, Object> line = store.find("cart", "id", id);
        if (line == null || !Store.text(line.get("userid")).equals(Store.text(request.user().get("userid")))) {
            throw new ShopServer.Failure(1, "购物车商品不存在");
        }
        return line;
    }

    private static int count(Map<String, Object> line) {
        return (int) Double.parseDouble(Store.text(line.get("num")));
    }

    /** The count, refused beyond the sku's stock. */
    private static int stocked(Map<String, Object> sku, int num) {
        if (num > Double.parseDouble(Store.text(sku.get("store_nums")))) {
            throw new ShopServer.Failure(1, "库存不足");
        }
        return num;
    }

    private static String nextId(Store store) {
        int id = 0;
        for (Map<String, Object> line : store.table("cart")) {
            id = Math.max(id, (int) Double.parseDouble(Store.text(line.get("id"))));
        }
        return String.valueOf(id + 1);
    }
}
