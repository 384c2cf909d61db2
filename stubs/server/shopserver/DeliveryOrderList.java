/*
 * Part of the stand-in shop server: the Delivery_OrderList domain (a deliverer's orders). Table
 * "delivery_orders" holds each order as a deliverer sees it: its pickup shop (m_*), its drop-off
 * (u_shop_name, mobile, prov, city, area, o_address, o_latitude/o_longitude), its goods (sku_list),
 * the fee and delivery_status ("0" waiting for a deliverer, "3" to pick up, "4" on the way, "1"
 * delivered). Table "order_deliveries" holds the deliverer's record of an order he took (userid,
 * order_id, m_id, delivery_no and the three times, "0" until they happen). Ids and states are sent
 * as text, which is how the screens compare and send them back.
 */
package shopserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DeliveryOrderList {

    @SuppressWarnings("unchecked")
    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Delivery_OrderList.GetDeliveryOrderList", request -> {
            deliverer(request);
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> order : store.table("delivery_orders")) {
                if (Store.text(order.get("delivery_status")).equals("0")) {
                    open.add(order);
                }
            }
            open.sort(Comparator.comparing((Map<String, Object> order) -> Store.text(order.get("billing_time"))).reversed());
            return ShopServer.data("list", page(request, open));
        });
        server.on("Delivery_OrderList.GetDeliveryOrderDetail", request -> {
            Map<String, Object> user = deliverer(request);
            Map<String, Object> order = store.find("delivery_orders", "id", request.required("order_id", "订单不存在"));
            Map<String, Object> delivery = order == null ? null : store.find("order_deliveries", "order_id", order.get("id"));
            boolean open = order != null && Store.text(order.get("delivery_status")).equals("0");
            if (!open && (delivery == null || !Store.text(delivery.get("userid")).equals(Store.text(user.get("userid"))))) {
                throw new ShopServer.Failure(1, "订单不存在");
            }
            Map<String, Object> list = new LinkedHashMap<>(order);
            double num = 0;
            double weight = 0;
            for (Map<String, Object> sku : (List<Map<String, Object>>) order.get("sku_list")) {
                num += Double.parseDouble(Store.text(sku.get("sku_num")));
                weight += Double.parseDouble(Store.text(sku.get("sku_num"))) * Double.parseDouble(Store.text(sku.get("sku_weight")));
            }
            list.put("all_sku_num", num);
            list.put("all_sku_weight", Math.round(weight * 100) / 100.0);
            list.put("order_delivery_data", delivery);
            return ShopServer.data("list", list);
        });
        server.on("Delivery_OrderList.OrderTaking", request -> {
            Map<String, Object> user = deliverer(request);
            Map<String, Object> order = store.find("delivery_orders", "id", request.required("order_id", "订单不存在"));
            if (order == null) {
                throw new ShopServer.Failure(1, "订单不存在");
            }
            if (!Store.text(order.get("delivery_status")).equals("0")) {
                throw new ShopServer.Failure(1, "该订单已被接走");
            }
            long id = 0;
            for (Map<String, Object> other : store.table("order_deliveries")) {
                id = Math.max(id, Long.parseLong(Store.text(other.get("id"))));
            }
            store.table("order_deliveries").add(ShopServer.data("id", String.valueOf(id + 1),
                    "delivery_no", "PS" + order.get("order_no"), "order_id", Store.text(order.get("id")),
                    "m_id", Store.text(order.get("m_id")), "userid", Store.text(user.get("userid")),
                    "taking_time", ShopPersonal.now(), "pickup_time", "0", "service_time", "0"));
            order.put("delivery_status", "3");
            return ShopServer.data("msg", "接单成功");
        });
        server.on("Delivery_OrderList.PickupConfirm", request -> advance(store, request, "3", "4", "pickup_time", "取货成功"));
        server.on("Delivery_OrderList.DeliveryConfirm", request -> advance(store, request, "4", "1", "service_time", "送达成功"));
    }

    /**
     * Delivery_Personal.GetOrderList: the orders the deliverer took, newest first; time_phase 1 or 2
     * keeps those taken in the last 7 or 30 days, is_over 1 the delivered ones, 2 the others.
     */
    static Map<String, Object> myOrders(Store store, Request request) {
        Map<String, Object> user = deliverer(request);
        int timePhase = request.number("time_phase", 0);
        int isOver = request.number("is_over", 0);
        LocalDateTime since = LocalDateTime.now().minusDays(timePhase == 1 ? 7 : 30);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> delivery : store.table("order_deliveries")) {
            Map<String, Object> order = store.find("delivery_orders", "id", delivery.get("order_id"));
            String status = Store.text(order.get("delivery_status"));
            String taken = Store.text(delivery.get("taking_time"));
            if (Store.text(delivery.get("userid")).equals(Store.text(user.get("userid")))
                    && (timePhase == 0 || LocalDateTime.parse(taken, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).isAfter(since))
                    && (isOver == 0 || status.equals("1") == (isOver == 1))) {
                rows.add(ShopServer.data("o_id", Store.text(order.get("id")), "time", taken,
                        "price", order.get("delivery_price_real"), "status", status,
                        "m_shop_name", order.get("m_shop_name"), "m_address", order.get("m_address"),
                        "m_latitude", order.get("m_latitude"), "m_longitude", order.get("m_longitude"),
                        "u_shop_name", order.get("u_shop_name"), "u_latitude", order.get("o_latitude"),
                        "u_longitude", order.get("o_longitude"), "prov", order.get("prov"), "city", order.get("city"),
                        "area", order.get("area"), "u_address", order.get("o_address")));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> Store.text(row.get("time"))).reversed());
        return ShopServer.data("list", page(request, rows));
    }

    /** The signed-in user, who must be a deliverer. */
    private static Map<String, Object> deliverer(Request request) {
        Map<String, Object> user = request.user();
        if (!Store.text(user.get("is_deliverer")).equals("1")) {
            throw new ShopServer.Failure(1, "您还不是配送员");
        }
        return user;
    }

    /**
     * Moves the deliverer's records named by order_delivery_id (one id or several, comma
     * separated), all of the shop shop_id, from one state to the next, stamping the time.
     */
    private static Map<String, Object> advance(Store store, Request request, String from, String to, String timeField, String msg) {
        Map<String, Object> user = deliverer(request);
        String shop = request.required("shop_id", "配送单不存在");
        List<Map<String, Object>> deliveries = new ArrayList<>();
        for (String id : request.required("order_delivery_id", "配送单不存在").split(",")) {
            Map<String, Object> delivery = store.find("order_deliveries", "id", id.trim());
            if (delivery == null || !Store.text(delivery.get("userid")).equals(Store.text(user.get("userid")))
                    || !Store.text(delivery.get("m_id")).equals(shop)) {
                throw new ShopServer.Failure(1, "配送单不存在");
            }
            if (!Store.text(store.find("delivery_orders", "id", delivery.get("order_id")).get("delivery_status")).equals(from)) {
                throw new ShopServer.Failure(1, "订单状态已改变");
            }
            deliveries.add(delivery);
        }
        for (Map<String, Object> delivery : deliveries) {
            delivery.put(timeField, ShopPersonal.now());
            store.find("delivery_orders", "id", delivery.get("order_id")).put("delivery_status", to);
        }
        return ShopServer.data("msg", msg);
    }

    private static List<Map<String, Object>> page(Request request, List<Map<String, Object>> rows) {
        int page = Math.max(1, request.number("page", 1));
        int limit = request.number("limit", 20);
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }
}
