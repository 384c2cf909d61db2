/*
 * Part of the stand-in shop server: the one set of goods that sellers manage and customers buy.
 * Table goods holds each good with its skus (see SellerGoods); customers see a good once it has
 * passed review (audit "1") and is on sale (status "3"). Their calls read a good as the lists show
 * it (listing) and a sku as the cart and orders read it (sku).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Goods {

    /** The good with that id if customers may see it, else null. */
    static Map<String, Object> forSale(Store store, Object goodsId) {
        Map<String, Object> good = store.find("goods", "id", goodsId);
        return good != null && forSale(good) ? good : null;
    }

    private static boolean forSale(Map<String, Object> good) {
        SellerGoods.review(good);
        return "1".equals(Store.text(good.get("audit"))) && "3".equals(Store.text(good.get("status")));
    }

    /** The goods customers see, each as the lists show it. */
    static List<Map<String, Object>> listed(Store store) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> good : store.table("goods")) {
            if (forSale(good)) {
                goods.add(listing(good));
            }
        }
        return goods;
    }

    /** A good as the lists show it: its first sku's id and prices, its first picture, sale and rating. */
    static Map<String, Object> listing(Map<String, Object> good) {
        Map<String, Object> first = skus(good).get(0);
        return ShopServer.data("id", Store.text(good.get("id")), "sku_id", Store.text(first.get("id")),
                "cat_id", Store.text(good.get("cat_id")), "brand_id", Store.text(good.get("brand_id")),
                "shop_id", Store.text(good.get("shop_id")), "shop_cat_id", Store.text(good.get("shop_cat_id")),
                "name", good.get("name"), "sell_price", first.get("sell_price"), "market_price", first.get("market_price"),
                "image", image(good), "sale", good.getOrDefault("sale", "0"), "evaluation", good.getOrDefault("evaluation", ""));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> skus(Map<String, Object> good) {
        return (List<Map<String, Object>>) good.get("sku_list");
    }

    /** A sku's spec values in the order of its good's specs. */
    @SuppressWarnings("unchecked")
    static List<String> values(Map<String, Object> sku) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> value : (List<Map<String, Object>>) sku.get("value_list")) {
            values.add(Store.text(value.get("value")));
        }
        return values;
    }

    static String image(Map<String, Object> good) {
        List<?> images = (List<?>) good.get("image_list");
        return images == null || images.isEmpty() ? "" : Store.text(images.get(0));
    }

    /** A sku of a good customers may buy, with its good's id, name, shop and picture; else null. */
    static Map<String, Object> sku(Store store, Object skuId) {
        Map<String, Object> good = goodOf(store, skuId);
        if (good == null || !forSale(good)) {
            return null;
        }
        Map<String, Object> sku = skuOf(good, skuId);
        List<Map<String, Object>> skuValue = new ArrayList<>();
        for (String value : values(sku)) {
            skuValue.add(ShopServer.data("type", 1, "value", value));
        }
        return ShopServer.data("sku_id", Store.text(sku.get("id")), "goods_id", Store.text(good.get("id")),
                "goods_name", good.get("name"), "m_id", Store.text(good.get("shop_id")), "sku_value", skuValue,
                "sell_price", sku.get("sell_price"), "market_price", sku.get("market_price"),
                "store_nums", sku.get("store_nums"), "weight", sku.get("weight"), "image", image(good));
    }

    /** Takes a sold count off the sku's stock, or puts a returned one back, whether or not its good is still on sale. */
    static void stock(Store store, Object skuId, double change) {
        Map<String, Object> good = goodOf(store, skuId);
        if (good != null) {
            Map<String, Object> sku = skuOf(good, skuId);
            sku.put("store_nums", Store.text(ShopOrder.number(sku.get("store_nums")) + change));
        }
    }

    private static Map<String, Object> goodOf(Store store, Object skuId) {
        for (Map<String, Object> good : store.table("goods")) {
            if (skuOf(good, skuId) != null) {
                return good;
            }
        }
        return null;
    }

    private static Map<String, Object> skuOf(Map<String, Object> good, Object skuId) {
        for (Map<String, Object> sku : skus(good)) {
            if (Store.text(sku.get("id")).equals(Store.text(skuId))) {
                return sku;
            }
        }
        return null;
    }
}
