/*
 * Part of the stand-in shop server: the Shop_Groupbuy domain (the flash sale the customers see:
 * today's time slots of groupbuy_times, each starting at today's date and its time, the one running
 * now marked status "1", and the approved, not taken down groupbuy_goods of a slot whose good is for sale).
 */
package shopserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopGroupbuy {

    static void register(ShopServer server) {
        server.on("Shop_Groupbuy.GetGroupbuyTime", request -> {
            List<Map<String, Object>> slots = server.store.table("groupbuy_times");
            String now = LocalTime.now().toString();
            int running = -1;
            for (int i = 0; i < slots.size(); i++) {
                running = Store.text(slots.get(i).get("time")).compareTo(now) <= 0 ? i : running;
            }
            List<Map<String, Object>> times = new ArrayList<>();
            for (int i = 0; i < slots.size(); i++) {
                String status = i == running || running < 0 && i == 0 ? "1" : i < running ? "2" : "0";
                times.add(ShopServer.data("id", Store.text(slots.get(i).get("id")), "starttime", LocalDate.now() + " " + slots.get(i).get("time") + ":00",
                        "status", status, "status_name", status.equals("1") ? "抢购中" : status.equals("2") ? "已结束" : "即将开始"));
            }
            return ShopServer.data("result", ShopServer.data("times", times));
        });
        // The slot's goods, a page of 20 under result.goods_list.
        server.on("Shop_Groupbuy.GetGroupbuyGoodsList", request -> {
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> row : server.store.table("groupbuy_goods")) {
                if (Store.text(row.get("time_id")).equals(request.param("time_id")) && "1".equals(Store.text(row.get("status")))
                        && !"1".equals(Store.text(row.get("down"))) && Goods.forSale(server.store, row.get("goods_id")) != null) {
                    double total = Double.parseDouble(Store.text(row.get("groupbuy_store_total")));
                    double sold = Double.parseDouble(Store.text(row.get("sales_num")));
                    goods.add(ShopServer.data("goods_id", Store.text(row.get("goods_id")), "goods_sku_id", Store.text(row.get("sku_id")),
                            "name", row.get("goods_name"), "image", row.get("goods_image"), "sell_price", row.get("sell_price"),
                            "groupbuy_price", row.get("groupbuy_price"), "store_proport", total > 0 ? Math.round(sold * 100 / total) : 0));
                }
            }
            int page = Math.max(1, request.number("page", 1));
            int from = Math.min(goods.size(), (page - 1) * 20);
            List<Map<String, Object>> list = new ArrayList<>(goods.subList(from, Math.min(goods.size(), from + 20)));
            return ShopServer.data("result", ShopServer.data("goods_list", list));
        });
    }
}
