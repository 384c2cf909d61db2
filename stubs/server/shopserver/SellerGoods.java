/*
 * Part of the stand-in shop server: the Seller_Goods domain (a seller's goods, the platform's
 * categories and brands, the shop's own categories and specifications, goods under review).
 * Tables: goods_category (a tree: id, name, down), goods_brand (id, name, cat_id), shop_category
 * (id, shop_id, name, sortnum), shop_spec (id, shop_id, name, content) and goods (a published good
 * with its skus, parameters and pictures; status 3 on sale, 2 off sale, as the publishing form sends
 * it; audit 0 under review, 1 passed, 2 failed with its audit_note, decided outside the app by
 * shop.review as in ShopEntry; the goods customers see too, see Goods). Ids and the numbers the
 * screens show are kept as text.
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class SellerGoods {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Seller_Goods.GetGoodsCategory", request -> {
            seller(request);
            return ShopServer.data("result", store.table("goods_category"));
        });
        server.on("Seller_Goods.GetGoodsBrand", request -> {
            seller(request);
            String catId = request.required("cat_id", "请先选择平台类目");
            List<Map<String, Object>> brands = new ArrayList<>();
            for (Map<String, Object> brand : store.table("goods_brand")) {
                if (Store.text(brand.get("cat_id")).equals(catId)) {
                    brands.add(brand);
                }
            }
            return ShopServer.data("result", brands);
        });

        server.on("Seller_Goods.GetShopCategory", request -> {
            String shopId = seller(request);
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> category : own(store, "shop_category", shopId)) {
                Map<String, Object> row = new LinkedHashMap<>(category);
                int count = 0;
                for (Map<String, Object> good : own(store, "goods", shopId)) {
                    count += Store.text(good.get("shop_cat_id")).equals(Store.text(category.get("id"))) ? 1 : 0;
                }
                row.put("goods_num", String.valueOf(count));
                result.add(row);
            }
            result.sort((a, b) -> Integer.parseInt(Store.text(b.get("sortnum"))) - Integer.parseInt(Store.text(a.get("sortnum"))));
            return ShopServer.data("result", result);
        });
        server.on("Seller_Goods.AddShopCategory", request -> {
            String shopId = seller(request);
            String name = request.required("name", "请填写分类名称").trim();
            for (Map<String, Object> category : own(store, "shop_category", shopId)) {
                if (name.equals(category.get("name"))) {
                    throw new ShopServer.Failure(1, "该分类已存在");
                }
            }
            store.table("shop_category").add(ShopServer.data("id", nextId(store, "shop_category"), "shop_id", shopId,
                    "name", name, "sortnum", "0"));
            return null;
        });
        server.on("Seller_Goods.EditShopCategory", request -> {
            ownRow(store, "shop_category", seller(request), request.param("id"), "分类不存在")
                    .put("name", request.required("name", "请填写分类名称").trim());
            return null;
        });
        server.on("Seller_Goods.DelShopCategory", request -> {
            String shopId = seller(request);
            Map<String, Object> category = ownRow(store, "shop_category", shopId, request.param("id"), "分类不存在");
            for (Map<String, Object> good : own(store, "goods", shopId)) {
                if (Store.text(good.get("shop_cat_id")).equals(Store.text(category.get("id")))) {
                    throw new ShopServer.Failure(1, "该分类下还有商品，不能删除");
                }
            }
            store.table("shop_category").remove(category);
            return null;
        });
        server.on("Seller_Goods.EditShopCategorySortnum", request -> {
            String shopId = seller(request);
            for (String pair : request.required("id_sortnum", "排序不能为空").split(",")) {
                String[] idSort = pair.split("\\|");
                ownRow(store, "shop_category", shopId, idSort[0], "分类不存在")
                        .put("sortnum", String.valueOf(Integer.parseInt(idSort[1])));
            }
            return null;
        });

        server.on("Seller_Goods.GetShopSpec", request -> ShopServer.data("result", own(store, "shop_spec", seller(request))));
        server.on("Seller_Goods.AddShopSpec", request -> {
            String shopId = seller(request);
            String name = request.required("name", "请填写规格名称").trim();
            for (Map<String, Object> spec : own(store, "shop_spec", shopId)) {
                if (name.equals(spec.get("name"))) {
                    throw new ShopServer.Failure(1, "该规格已存在");
                }
            }
            store.table("shop_spec").add(ShopServer.data("id", nextId(store, "shop_spec"), "shop_id", shopId,
                    "name", name, "content", values(request)));
            return ShopServer.data("msg", "添加成功");
        });
        server.on("Seller_Goods.EditShopSpec", request -> {
            Map<String, Object> spec = ownRow(store, "shop_spec", seller(request), request.param("id"), "规格不存在");
            spec.put("name", request.required("name", "请填写规格名称").trim());
            spec.put("content", values(request));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Seller_Goods.DelShopSpec", request -> {
            store.table("shop_spec").remove(ownRow(store, "shop_spec", seller(request), request.param("id"), "规格不存在"));
            return null;
        });

        server.on("Seller_Goods.AddGoods", request -> addGoods(store, request));
        server.on("Seller_Goods.GetGoodsDetail", request -> {
            String shopId = seller(request);
            Map<String, Object> good = ownRow(store, "goods", shopId, request.param("goods_id"), "商品不存在");
            Map<String, Object> detail = new LinkedHashMap<>(good);
            detail.put("cat_name", categoryName(store.table("goods_category"), Store.text(good.get("cat_id"))));
            Map<String, Object> brand = store.find("goods_brand", "id", good.get("brand_id"));
            detail.put("brand_name", brand == null ? "" : brand.get("name"));
            Map<String, Object> category = store.find("shop_category", "id", good.get("shop_cat_id"));
            detail.put("shop_cat_name", category == null ? "" : category.get("name"));
            // The form reads 0 as on shelf.
            detail.put("status", "3".equals(good.get("status")) ? "0" : "1");
            Map<String, Object> allValues = new LinkedHashMap<>();
            for (String name : (List<String>) good.get("spec_names")) {
                allValues.put(name, specValues(store, shopId, good, name));
            }
            List<Map<String, Object>> skus = new ArrayList<>();
            for (Map<String, Object> sku : (List<Map<String, Object>>) good.get("sku_list")) {
                Map<String, Object> row = new LinkedHashMap<>(sku);
                row.put("spec_name_all", allValues);
                skus.add(row);
            }
            detail.put("sku_list", skus);
            return ShopServer.data("result", ShopServer.data("goods_data", detail));
        });
        server.on("Seller_Goods.GetAuditGoods", request -> ShopServer.data("result", audited(store, seller(request), "0")));
        server.on("Seller_Goods.GetAuditFailGoods", request -> ShopServer.data("result", audited(store, seller(request), "2")));
        // The seller's passed goods on sale (status "3"), or taken off sale ("2"), and moving them.
        server.on("Seller_Goods.GetSellGoods", request -> ShopServer.data("result", shelf(store, request, false)));
        server.on("Seller_Goods.GetOffGoods", request -> ShopServer.data("result", shelf(store, request, true)));
        server.on("Seller_Goods.GoodsOff", request -> {
            ownRow(store, "goods", seller(request), request.param("goods_id"), "商品不存在").put("status", "2");
            return ShopServer.data("msg", "已下架");
        });
        server.on("Seller_Goods.GoodsUpper", request -> {
            ownRow(store, "goods", seller(request), request.param("goods_id"), "商品不存在").put("status", "3");
            return ShopServer.data("msg", "已上架");
        });
        server.on("Seller_Goods.GoodsDel", request -> {
            store.table("goods").remove(ownRow(store, "goods", seller(request), request.param("goods_id"), "商品不存在"));
            return ShopServer.data("msg", "已删除");
        });
        // A copy of the good, with skus of its own, goes to review as a new good.
        server.on("Seller_Goods.GoodsClone", request -> {
            Map<String, Object> copy = new LinkedHashMap<>(ownRow(store, "goods", seller(request), request.param("goods_id"), "商品不存在"));
            List<Map<String, Object>> skus = new ArrayList<>();
            int nextSku = nextSkuId(store);
            for (Map<String, Object> sku : Goods.skus(copy)) {
                skus.add(new LinkedHashMap<>(sku));
                skus.get(skus.size() - 1).put("id", String.valueOf(nextSku++));
            }
            copy.put("sku_list", skus);
            copy.put("id", nextId(store, "goods"));
            copy.put("audit", "0");
            review(copy);
            store.table("goods").add(copy);
            return ShopServer.data("msg", "复制成功，等待审核");
        });
        server.on("Seller_Goods.GoodsCancelAudit", request -> {
            Map<String, Object> good = ownRow(store, "goods", seller(request), request.param("goods_id"), "商品不存在");
            if (!"0".equals(Store.text(good.get("audit")))) {
                throw new ShopServer.Failure(1, "该商品不在审核中");
            }
            store.table("goods").remove(good);
            return ShopServer.data("msg", "已取消审核");
        });
    }

    /** A good under review decided as the shop.review setting says, as ShopEntry reviews an application. */
    static void review(Map<String, Object> good) {
        if ("0".equals(Store.text(good.get("audit")))) {
            Map<String, Object> application = ShopServer.data("status", 0);
            ShopEntry.review(application, null, null);
            good.put("audit", Store.text(application.get("status")));
            good.put("audit_note", application.getOrDefault("reason", ""));
        }
    }

    /** A page of the seller's passed goods, off sale or on sale, with the first sku's price and the stock. */
    private static List<Map<String, Object>> shelf(Store store, Request request, boolean off) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> good : own(store, "goods", seller(request))) {
            review(good);
            if ("1".equals(Store.text(good.get("audit"))) && "3".equals(Store.text(good.get("status"))) != off) {
                List<Map<String, Object>> skus = (List<Map<String, Object>>) good.get("sku_list");
                int stock = 0;
                for (Map<String, Object> sku : skus) {
                    stock += (int) Double.parseDouble(Store.text(sku.get("store_nums")));
                }
                list.add(ShopServer.data("id", Store.text(good.get("id")), "name", good.get("name"), "image", Goods.image(good),
                        "sell_price", skus.isEmpty() ? "0" : skus.get(0).get("sell_price"),
                        "sale", good.getOrDefault("sale", "0"), "store_nums", String.valueOf(stock)));
            }
        }
        int page = Math.max(1, request.number("page", 1));
        int from = Math.min(list.size(), (page - 1) * 20);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20)));
    }

    /** The signed-in seller's id, which is also the shop's id. */
    static String seller(Request request) {
        Map<String, Object> user = request.user();
        if (!"1".equals(Store.text(user.get("is_seller")))) {
            throw new ShopServer.Failure(1, "您还不是商家");
        }
        return Store.text(user.get("userid"));
    }

    private static List<Map<String, Object>> own(Store store, String table, String shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) {
            if (Store.text(row.get("shop_id")).equals(shopId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> ownRow(Store store, String table, String shopId, String id, String missing) {
        Map<String, Object> row = store.find(table, "id", id);
        if (id == null || row == null || !Store.text(row.get("shop_id")).equals(shopId)) {
            throw new ShopServer.Failure(1, missing);
        }
        return row;
    }

    private static String nextId(Store store, String table) {
        int max = 0;
        for (Map<String, Object> row : store.table(table)) {
            max = Math.max(max, Integer.parseInt(Store.text(row.get("id"))));
        }
        return String.valueOf(max + 1);
    }

    /** One past the largest sku id of all goods. */
    private static int nextSkuId(Store store) {
        int nextSku = 1;
        for (Map<String, Object> row : store.table("goods")) {
            for (Map<String, Object> sku : Goods.skus(row)) {
                nextSku = Math.max(nextSku, Integer.parseInt(Store.text(sku.get("id"))) + 1);
            }
        }
        return nextSku;
    }

    /** A spec's values, sent as "S,M,L": each filled in and none twice. */
    private static List<String> values(Request request) {
        List<String> values = new ArrayList<>();
        for (String value : request.required("content", "请至少添加一种规格").split(",")) {
            if (value.trim().isEmpty() || values.contains(value.trim())) {
                throw new ShopServer.Failure(1, value.trim().isEmpty() ? "请完善规格内容" : "规格值不能重复");
            }
            values.add(value.trim());
        }
        return values;
    }

    /** The name of a third-level platform category, or null when the id names none. */
    private static Object categoryName(List<Map<String, Object>> tree, String id) {
        for (Map<String, Object> first : tree) {
            for (Map<String, Object> second : (List<Map<String, Object>>) first.get("down")) {
                for (Map<String, Object> third : (List<Map<String, Object>>) second.get("down")) {
                    if (Store.text(third.get("id")).equals(id)) {
                        return third.get("name");
                    }
                }
            }
        }
        return null;
    }

    /** All values a spec offers: the shop's spec of that name, or else those the good uses. */
    private static List<String> specValues(Store store, String shopId, Map<String, Object> good, String name) {
        for (Map<String, Object> spec : own(store, "shop_spec", shopId)) {
            if (name.equals(spec.get("name"))) {
                return (List<String>) spec.get("content");
            }
        }
        LinkedHashSet<String> used = new LinkedHashSet<>();
        for (Map<String, Object> sku : (List<Map<String, Object>>) good.get("sku_list")) {
            for (Map<String, Object> value : (List<Map<String, Object>>) sku.get("value_list")) {
                if (name.equals(value.get("name"))) {
                    used.add((String) value.get("value"));
                }
            }
        }
        return new ArrayList<>(used);
    }

    private static List<Map<String, Object>> audited(Store store, String shopId, String audit) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> good : own(store, "goods", shopId)) {
            review(good);
            if (Store.text(good.get("audit")).equals(audit)) {
                rows.add(ShopServer.data("id", good.get("id"), "name", good.get("name"),
                        "image", Goods.image(good), "sell_price", Goods.skus(good).get(0).get("sell_price"),
                        "time_date", good.get("time_date"), "audit_note", good.get("audit_note")));
            }
        }
        return rows;
    }

    /** Comma-joined values, one a sku row; each filled in, as many as rows. */
    private static List<String> column(Request request, String name, int rows, boolean number) {
        List<String> values = Arrays.asList(request.required(name, "请先完善规格").split(",", -1));
        for (String value : values) {
            if (value.trim().isEmpty() || (number && !value.matches("\\d+(\\.\\d+)?"))) {
                throw new ShopServer.Failure(1, "请先完善规格");
            }
        }
        if (rows >= 0 && values.size() != rows) {
            throw new ShopServer.Failure(1, "规格数据不完整");
        }
        return values;
    }

    /** Publishes a new good (goods_id 0) or saves an edited one; either way it goes under review. */
    private static Map<String, Object> addGoods(Store store, Request request) {
        String shopId = seller(request);
        String goodsId = request.param("goods_id");
        boolean isNew = goodsId == null || goodsId.equals("0");
        Map<String, Object> good = isNew ? new LinkedHashMap<>()
                : ownRow(store, "goods", shopId, goodsId, "商品不存在");
        List<String> images = column(request, "image_list", -1, false);
        if (images.size() > 5) {
            throw new ShopServer.Failure(1, "商品图片最多5张");
        }
        String name = request.required("name", "请先填写商品标题");
        String catId = request.required("cat_id", "请先选择平台类目");
        if (categoryName(store.table("goods_category"), catId) == null) {
            throw new ShopServer.Failure(1, "平台类目不存在");
        }
        String brandId = request.param("brand_id") == null ? "" : request.param("brand_id");
        Map<String, Object> brand = store.find("goods_brand", "id", brandId);
        if (!brandId.isEmpty() && (brand == null || !Store.text(brand.get("cat_id")).equals(catId))) {
            throw new ShopServer.Failure(1, "该品牌不属于所选类目");
        }
        String shopCatId = request.required("shop_cat_id", "请先选择店内分类");
        ownRow(store, "shop_category", shopId, shopCatId, "店内分类不存在");
        String unit = request.required("unit", "请先填写商品单位");

        List<String> skuNos = column(request, "sku_no", -1, false);
        int rows = skuNos.size();
        List<String> stores = column(request, "store_nums", rows, true);
        List<String> marketPrices = column(request, "market_price", rows, true);
        List<String> sellPrices = column(request, "sell_price", rows, true);
        List<String> weights = column(request, "weight", rows, true);
        List<String> skuIds = isNew ? null : column(request, "sku_id", rows, true);
        String specName = request.param("spec_name") == null ? "" : request.param("spec_name");
        List<String> specNames = specName.isEmpty() ? new ArrayList<>() : Arrays.asList(specName.split(","));
        List<String> specGroups = specNames.isEmpty() ? new ArrayList<>()
                : column(request, "spec_value", specNames.size(), false);
        List<Map<String, Object>> skus = new ArrayList<>();
        int nextSku = nextSkuId(store);
        List<String> combinations = new ArrayList<>();
        for (int j = 0; j < rows; j++) {
            List<Map<String, Object>> valueList = new ArrayList<>();
            for (int i = 0; i < specNames.size(); i++) {
                String[] values = specGroups.get(i).split("\\|", -1);
                if (values.length != rows || values[j].trim().isEmpty()) {
                    throw new ShopServer.Failure(1, "规格数据不完整");
                }
                valueList.add(ShopServer.data("name", specNames.get(i), "value", values[j]));
            }
            if (combinations.contains(valueList.toString())) {
                throw new ShopServer.Failure(1, "规格不能重复");
            }
            combinations.add(valueList.toString());
            String skuId = skuIds == null || skuIds.get(j).equals("0") ? String.valueOf(nextSku++) : skuIds.get(j);
            skus.add(ShopServer.data("id", skuId, "sku_no", skuNos.get(j), "store_nums", stores.get(j),
                    "market_price", marketPrices.get(j), "sell_price", sellPrices.get(j), "weight", weights.get(j),
                    "value_list", valueList));
        }
        List<String> keys = column(request, "attr_key", -1, false);
        List<String> attrValues = column(request, "attr_value", keys.size(), false);
        List<Map<String, Object>> attrs = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            attrs.add(ShopServer.data("attr_key", keys.get(i), "attr_value", attrValues.get(i)));
        }

        if (isNew) {
            good.put("id", nextId(store, "goods"));
            good.put("shop_id", shopId);
            store.table("goods").add(good);
        }
        good.putAll(ShopServer.data("name", name, "cat_id", catId, "brand_id", brandId, "shop_cat_id", shopCatId,
                "status", request.param("status"), "unit", unit, "sortnum", request.number("sortnum", 0) + "",
                "image_list", new ArrayList<>(images), "desc_image_list", column(request, "desc_image_list", -1, false),
                "attr_list", attrs, "spec_names", specNames, "sku_list", skus, "audit", "0", "audit_note", "",
                "time_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        review(good);
        return ShopServer.data("msg", isNew ? "发布成功，等待审核" : "修改成功，等待审核");
    }
}
