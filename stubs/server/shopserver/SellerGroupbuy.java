/*
 * Part of the stand-in shop server: the Seller_Groupbuy domain (a shop's flash sales). Each row of
 * "groupbuy_goods" is one sku of the shop (shop_id = the seller's userid) on flash sale, with a
 * copy of the good's name, image, prices, sku number and spec values, its sale price, quantity,
 * dates (yyyy-MM-dd) and session (time_id of "groupbuy_times"). Its review state is status (0
 * waiting, 1 approved, 2 rejected with a reason), decided outside the app by shop.review as in
 * ShopEntry; down is 1 once the seller has taken it down. An approved sale is ongoing (type 1)
 * until it is taken down or its end date has passed, then finished (type 2); waiting is type 3,
 * rejected type 4. A new sku is looked up in the "goods" table (sku_list of the shop's goods).
 */
package shopserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SellerGroupbuy {

    private static final int PAGE_SIZE = 10;

    static void register(ShopServer server) {
        Store store = server.store;
        // The seller's passed goods on sale, with their skus, to pick one for a flash sale.
        server.on("Seller_Groupbuy.GetGoods", request -> {
            String shopId = SellerGoods.seller(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> good : store.table("goods")) {
                if (Store.text(good.get("shop_id")).equals(shopId) && "1".equals(Store.text(good.get("audit")))
                        && "3".equals(Store.text(good.get("status")))) {
                    List<Map<String, Object>> skus = new ArrayList<>();
                    int stock = 0;
                    for (Map<String, Object> sku : (List<Map<String, Object>>) good.get("sku_list")) {
                        List<String> values = Goods.values(sku);
                        stock += (int) Double.parseDouble(Store.text(sku.get("store_nums")));
                        // status as the flash-sale screen reads it: "1" on sale now, "2" under review, "0" free
                        String status = "0";
                        for (Map<String, Object> sale : store.table("groupbuy_goods")) {
                            if (Store.text(sale.get("shop_id")).equals(shopId) && Store.text(sale.get("sku_id")).equals(Store.text(sku.get("id")))) {
                                String type = type(request, sale);
                                status = type.equals("1") ? "1" : type.equals("3") ? "2" : status;
                            }
                        }
                        skus.add(ShopServer.data("sku_id", Store.text(sku.get("id")), "sku_no", sku.get("sku_no"), "status", status,
                                "sell_price", sku.get("sell_price"), "spec_val", values, "store_nums", Store.text(sku.get("store_nums"))));
                    }
                    list.add(ShopServer.data("id", Store.text(good.get("id")), "name", good.get("name"), "image", Goods.image(good),
                            "sell_price", skus.isEmpty() ? "0" : skus.get(0).get("sell_price"),
                            "sale", good.getOrDefault("sale", "0"), "store_nums", String.valueOf(stock), "sku_list", skus));
                }
            }
            int page = Math.max(1, request.number("page", 1));
            int from = Math.min(list.size(), (page - 1) * 20);
            return ShopServer.data("result", ShopServer.data("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20)))));
        });
        server.on("Seller_Groupbuy.GetTime", request -> {
            seller(request);
            return ShopServer.data("result", ShopServer.data("list", store.table("groupbuy_times")));
        });
        server.on("Seller_Groupbuy.GetGroupbuyGoods", request -> {
            String shopId = seller(request);
            String type = request.param("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("groupbuy_goods")) {
                if (Store.text(row.get("shop_id")).equals(shopId) && type(request, row).equals(type)) {
                    rows.add(0, reply(store, row));
                }
            }
            int from = Math.max(request.number("page", 1) - 1, 0) * PAGE_SIZE;
            List<Map<String, Object>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
            return ShopServer.data("result", ShopServer.data("list", new ArrayList<>(page)));
        });
        server.on("Seller_Groupbuy.GetGroupbuyDetail", request -> {
            Map<String, Object> row = own(request, request.param("groupbuy_id"));
            type(request, row);
            return ShopServer.data("result", ShopServer.data("list", reply(store, row)));
        });
        server.on("Seller_Groupbuy.GroupbuyGoodsDown", request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : request.required("ids", "请选择秒杀商品").split(",")) {
                rows.add(own(request, id));
            }
            for (Map<String, Object> row : rows) {
                if (type(request, row).equals("2")) {
                    throw new ShopServer.Failure(1, "秒杀已结束");
                }
            }
            for (Map<String, Object> row : rows) {
                // An approved sale ends; an application still in review, or rejected, is withdrawn.
                if (type(request, row).equals("1")) {
                    row.put("down", "1");
                } else {
                    store.table("groupbuy_goods").remove(row);
                }
            }
            return ShopServer.data("msg", "操作成功");
        });
        server.on("Seller_Groupbuy.GoodsAddGroupbuy", request -> {
            String shopId = seller(request);
            String[] skus = request.required("sku_id", "请选择商品").split(",");
            String[][] values = new String[5][];
            String[] names = {"groupbuy_price", "groupbuy_store_total", "start_time", "end_time", "time_id"};
            for (int i = 0; i < names.length; i++) {
                values[i] = request.required(names[i], "请先完善信息").split(",");
                if (values[i].length != skus.length) {
                    throw new ShopServer.Failure(1, "请先完善信息");
                }
            }
            // Every sku is checked before any is saved.
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < skus.length; i++) {
                Map<String, Object> row = null;
                for (Map<String, Object> old : store.table("groupbuy_goods")) {
                    if (Store.text(old.get("shop_id")).equals(shopId) && Store.text(old.get("sku_id")).equals(skus[i])
                            && !type(request, old).equals("2")) {
                        row = old;
                    }
                }
                if (row != null && type(request, row).equals("1")) {
                    throw new ShopServer.Failure(1, row.get("goods_name") + "正在秒杀中");
                }
                row = row != null ? new LinkedHashMap<>(row) : newRow(store, shopId, skus[i]);
                double price = number(values[0][i]);
                if (price <= 0 || price >= number(row.get("sell_price"))) {
                    throw new ShopServer.Failure(1, "秒杀价须大于0且低于出售价");
                }
                double total = number(values[1][i]);
                if (total <= 0 || total > number(row.get("goods_store_nums"))) {
                    throw new ShopServer.Failure(1, "秒杀数量须大于0且不超过库存");
                }
                if (day(values[3][i]).before(day(values[2][i]))) {
                    throw new ShopServer.Failure(1, "开始日期不能晚于结束日期");
                } else if (day(values[3][i]).before(today())) {
                    throw new ShopServer.Failure(1, "结束日期不能早于今天");
                }
                if (store.find("groupbuy_times", "id", values[4][i]) == null) {
                    throw new ShopServer.Failure(1, "请选择秒杀场次");
                }
                for (int k = 0; k < names.length; k++) {
                    row.put(names[k], values[k][i]);
                }
                row.put("status", "0");
                row.put("reason", "");
                ShopEntry.review(row, request.user(), null);
                rows.add(row);
            }
            for (Map<String, Object> row : rows) {
                Map<String, Object> old = store.find("groupbuy_goods", "id", row.get("id"));
                if (old != null) {
                    old.putAll(row);
                } else {
                    long id = 0;
                    for (Map<String, Object> other : store.table("groupbuy_goods")) {
                        id = Math.max(id, Long.parseLong(Store.text(other.get("id"))));
                    }
                    row.put("id", String.valueOf(id + 1));
                    store.table("groupbuy_goods").add(row);
                }
            }
            return ShopServer.data("msg", "提交成功，请等待审核");
        });
    }

    /** The signed-in seller's id, which is also the shop's id. */
    static String seller(Request request) {
        Map<String, Object> user = request.user();
        if (!"1".equals(Store.text(user.get("is_seller")))) {
            throw new ShopServer.Failure(1, "您还不是商家");
        }
        return Store.text(user.get("userid"));
    }

    private static Map<String, Object> own(Request request, String id) {
        Map<String, Object> row = request.server.store.find("groupbuy_goods", "id", id);
        if (row == null || !Store.text(row.get("shop_id")).equals(seller(request))) {
            throw new ShopServer.Failure(1, "秒杀商品不存在");
        }
        return row;
    }

    /** The row's list (1 ongoing, 2 finished, 3 in review, 4 rejected), after any waiting review. */
    private static String type(Request request, Map<String, Object> row) {
        if ("0".equals(Store.text(row.get("status")))) {
            ShopEntry.review(row, request.user(), null);
        }
        String status = Store.text(row.get("status"));
        if (status.equals("0")) {
            return "3";
        } else if (status.equals("2")) {
            return "4";
        }
        boolean ended = "1".equals(Store.text(row.get("down")))
                || day(Store.text(row.get("end_time"))).before(today());
        return ended ? "2" : "1";
    }

    /** A row as the screens read it: the session's name and the spec values as one text too. */
    private static Map<String, Object> reply(Store store, Map<String, Object> row) {
        Map<String, Object> reply = new LinkedHashMap<>(row);
        Map<String, Object> time = store.find("groupbuy_times", "id", row.get("time_id"));
        reply.put("time_name", time == null ? "" : time.get("time"));
        reply.put("goods_sell_price", row.get("sell_price"));
        reply.put("spec_value", String.join(" ", strings(row.get("spec_val"))));
        return reply;
    }

    /** A new flash sale for one of the shop's skus, copied from the goods table. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> newRow(Store store, String shopId, String skuId) {
        for (Map<String, Object> good : store.table("goods")) {
            if (!Store.text(good.get("shop_id")).equals(shopId) || !(good.get("sku_list") instanceof List)) {
                continue;
            }
            for (Map<String, Object> sku : (List<Map<String, Object>>) good.get("sku_list")) {
                if (Store.text(sku.get("id")).equals(skuId)) {
                    return ShopServer.data("shop_id", shopId,
                            "goods_id", Store.text(good.get("id")), "sku_id", skuId,
                            "goods_name", good.get("name"), "goods_image", Goods.image(good),
                            "sku_no", sku.get("sku_no"), "sell_price", sku.get("sell_price"), "spec_val", Goods.values(sku),
                            "goods_store_nums", Store.text(sku.get("store_nums")), "goods_sale", "0",
                            "sales_num", "0", "down", "0");
                }
            }
        }
        throw new ShopServer.Failure(1, "商品不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Object list) {
        List<String> strings = new ArrayList<>();
        if (list instanceof List) {
            for (Object value : (List<Object>) list) {
                strings.add(Store.text(value));
            }
        }
        return strings;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(Store.text(value));
        } catch (NumberFormatException e) {
            throw new ShopServer.Failure(1, "请输入有效的数字");
        }
    }

    static Date today() {
        return day(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    static Date day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            throw new ShopServer.Failure(1, "请选择有效的日期");
        }
    }
}
