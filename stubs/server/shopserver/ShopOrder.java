/*
 * Part of the stand-in shop server: the Shop_Order domain (confirming an order). OrderConfirm
 * prices a SKU and quantity ("sku") or the user's cart lines ("cart", their ids) per shop with the
 * delivery address; OrderCommit creates one order per shop under one order number, takes the goods
 * from stock and the lines from the cart.
 */
package shopserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopOrder {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Order.OrderConfirm", request -> preview(store, request, request.param("address_id")));
        server.on("Shop_Order.OrderCommit", request -> {
            Map<String, Object> preview = preview(store, request, request.required("address_id", "请先选择收货地址"));
            @SuppressWarnings("unchecked")
            Map<String, Object> address = (Map<String, Object>) preview.get("address_data");
            if (address == null) {
                throw new ShopServer.Failure(1, "请先选择收货地址");
            }
            Map<String, String> remarks = pairs(request.param("desc_str"));
            String orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + (100 + store.table("orders").size());
            double total = 0;
            List<Map<String, Object>> allLines = new ArrayList<>();
            for (Map<String, Object> order : store.table("orders")) {
                allLines.addAll(list(order.get("sku_list")));
            }
            double lineId = nextId(allLines);
            for (Map<String, Object> shop : list(preview.get("list"))) {
                Map<String, Object> shopData = map(shop.get("shop_data"));
                List<Map<String, Object>> lines = new ArrayList<>();
                for (Map<String, Object> line : list(shop.get("sku_list"))) {
                    Map<String, Object> sku = Goods.sku(store, line.get("sku_id"));
                    Goods.stock(store, line.get("sku_id"), -number(line.get("num")));
                    lines.add(ShopServer.data("id", lineId++, "sku_id", sku.get("sku_id"),
                            "goods_id", sku.get("goods_id"), "goods_name", line.get("name"), "sku_image", line.get("image"),
                            "sku_sell_price_real", line.get("sell_price"), "sku_num", line.get("num"),
                            "sku_weight", sku.get("weight"), "sku_value", line.get("value")));
                }
                double price = number(shop.get("all_sell_price")) + number(shop.get("delivery_price"))
                        - number(shop.get("promotion_price"));
                total += price;
                Map<String, Object> order = ShopServer.data("id", nextId(store.table("orders")), "order_no", orderNo,
                        "userid", number(request.user().get("userid")), "m_id", shopData.get("m_id"), "status", "1",
                        "addtime", now(), "full_name", address.get("full_name"), "tel", address.get("tel"),
                        "prov", address.get("prov"), "city", address.get("city"), "area", address.get("area"),
                        "address", "" + address.get("address") + address.get("house_number"),
                        "m_desc", remarks.getOrDefault(Store.text(shopData.get("m_id")), ""),
                        "delivery_id", shop.get("delivery_id"), "delivery_type", "顺达配送",
                        "sku_price_real", shop.get("all_sell_price"), "delivery_price_real", shop.get("delivery_price"),
                        "promotion_price", shop.get("promotion_price"), "time_red_price", 0.0,
                        "time_popularity_price", 0.0, "order_price", price, "sku_list", lines);
                store.table("orders").add(order);
            }
            if ("cart".equals(request.param("buy_type"))) {
                for (String id : request.param("sku_id").split(",")) {
                    store.table("cart").remove(store.find("cart", "id", id));
                }
            }
            return ShopServer.data("order_no", orderNo, "all_order_price", Math.round(total * 100) / 100.0);
        });
    }

    /** The order's lines per shop with their sums, the totals and the address (the default one when none is named). */
    private static Map<String, Object> preview(Store store, Request request, String addressId) {
        String userId = Store.text(request.user().get("userid"));
        List<Map<String, Object>> wanted = new ArrayList<>();
        String skuIds = request.required("sku_id", "请选择商品");
        if ("cart".equals(request.param("buy_type"))) {
            for (String id : skuIds.split(",")) {
                Map<String, Object> line = store.find("cart", "id", id);
                if (line == null || !Store.text(line.get("userid")).equals(userId)) {
                    throw new ShopServer.Failure(1, "购物车商品不存在");
                }
                wanted.add(ShopServer.data("sku_id", line.get("sku_id"), "num", number(line.get("num"))));
            }
        } else {
            wanted.add(ShopServer.data("sku_id", skuIds, "num", (double) request.number("buy_num", 1)));
        }
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        double allSell = 0;
        double allDelivery = 0;
        for (Map<String, Object> want : wanted) {
            Map<String, Object> sku = Goods.sku(store, want.get("sku_id"));
            if (sku == null) {
                throw new ShopServer.Failure(1, "商品不存在");
            }
            double num = number(want.get("num"));
            if (num < 1 || num > number(sku.get("store_nums"))) {
                throw new ShopServer.Failure(1, "库存不足");
            }
            Map<String, Object> shop = shops.get(Store.text(sku.get("m_id")));
            if (shop == null) {
                Map<String, Object> shopRow = store.find("shops", "m_id", sku.get("m_id"));
                shop = ShopServer.data("shop_data", ShopServer.data("m_id", Store.text(shopRow.get("m_id")), "shop_name", shopRow.get("shop_name")),
                        "delivery_id", "1", "sku_list", new ArrayList<>(), "all_count_sku", 0.0, "all_sku_weight", 0.0,
                        "all_market_price", 0.0, "all_sell_price", 0.0, "promotion_price", 0.0,
                        "delivery_price", shopRow.get("delivery_price"));
                shops.put(Store.text(sku.get("m_id")), shop);
                allDelivery += number(shopRow.get("delivery_price"));
            }
            list(shop.get("sku_list")).add(ShopServer.data("sku_id", Store.text(sku.get("sku_id")), "name", sku.get("goods_name"),
                    "value", sku.get("sku_value"), "sell_price", sku.get("sell_price"), "num", num, "image", sku.get("image")));
            add(shop, "all_count_sku", num);
            add(shop, "all_sku_weight", num * number(sku.get("weight")));
            add(shop, "all_market_price", num * number(sku.get("market_price")));
            add(shop, "all_sell_price", num * number(sku.get("sell_price")));
            allSell += num * number(sku.get("sell_price"));
        }
        Map<String, Object> address = null;
        for (Map<String, Object> row : store.table("addresses")) {
            if (Store.text(row.get("userid")).equals(userId) && (addressId == null
                    ? "1".equals(row.get("is_default")) : Store.text(row.get("id")).equals(addressId))) {
                address = ShopServer.data("id", Store.text(row.get("id")), "full_name", row.get("full_name"),
                        "tel", row.get("tel"), "prov", row.get("prov"), "city", row.get("city"), "area", row.get("area"),
                        "address", row.get("address"), "house_number", row.get("house_number"));
            }
        }
        double pay = Math.round((allSell + allDelivery) * 100) / 100.0;
        Map<String, Object> data = ShopServer.data("list", new ArrayList<>(shops.values()), "all_sell_price", allSell,
                "all_promotion_price", 0.0, "all_sell_price_s", pay,
                "time_data", ShopServer.data("all_sell_price_x", pay, "time_red_price", 0.0, "time_popularity_price", 0.0));
        if (address != null) {
            data.put("address_data", address);
        }
        return data;
    }

    /** "k|v,k|v" as a map. */
    static Map<String, String> pairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split(",")) {
                int bar = pair.indexOf('|');
                if (bar > 0) {
                    pairs.put(pair.substring(0, bar), pair.substring(bar + 1));
                }
            }
        }
        return pairs;
    }

    private static void add(Map<String, Object> row, String key, double value) {
        row.put(key, Math.round((number(row.get(key)) + value) * 100) / 100.0);
    }

    static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    /** One past the largest id among the rows. */
    static double nextId(List<Map<String, Object>> rows) {
        double max = 0;
        for (Map<String, Object> row : rows) {
            max = Math.max(max, number(row.get("id")));
        }
        return max + 1;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }
}
