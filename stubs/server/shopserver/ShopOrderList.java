/*
 * Part of the stand-in shop server: the Shop_OrderList domain, a customer's own orders. An order
 * moves through the status codes 1 unpaid, 2 paid, 3 shipped, 4 received, 5 reviewed, 8
 * cancelled, 10 refund or return asked; its status travels as text. Cancelling gives the goods
 * back to stock; a refund or return is recorded for the seller in the refunds table; a review
 * records one comment per order line and the shop's rating.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ShopOrderList {

    static final Map<String, String> STATUS_NAMES = Map.of("1", "待付款", "2", "待发货", "3", "待收货", "4", "待评价",
            "5", "已完成", "8", "已取消", "10", "退换货中");

    static void register(ShopServer server) {
        Store store = server.store;
        // The user's orders of a status (all when none is asked), newest first, in pages of 20.
        server.on("Shop_OrderList.GetOrderList", request -> {
            String userId = Store.text(request.user().get("userid"));
            String status = request.param("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : store.table("orders")) {
                if (Store.text(order.get("userid")).equals(userId)
                        && (status == null || status.isEmpty() || status.equals(Store.text(order.get("status"))))) {
                    Map<String, Object> shop = store.find("shops", "m_id", order.get("m_id"));
                    Map<String, Object> view = ShopServer.data();
                    view.putAll(order);
                    view.put("id", Store.text(order.get("id")));
                    view.put("status_name", STATUS_NAMES.get(Store.text(order.get("status"))));
                    double num = 0;
                    for (Map<String, Object> line : ShopOrder.list(order.get("sku_list"))) {
                        num += ShopOrder.number(line.get("sku_num"));
                    }
                    view.put("all_sku_num", num);
                    list.add(0, ShopServer.data("shop_data", ShopServer.data("m_id", Store.text(shop.get("m_id")),
                            "shop_name", shop.get("shop_name"), "tel", shop.get("tel")), "order_data", view));
                }
            }
            int page = Math.max(1, request.number("page", 1));
            int from = Math.min(list.size(), (page - 1) * 20);
            return ShopServer.data("order_list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20))));
        });
        server.on("Shop_OrderList.GetOrderDetail", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> view = ShopServer.data();
            view.putAll(order);
            Map<String, Object> shop = store.find("shops", "m_id", order.get("m_id"));
            view.put("shop_data", ShopServer.data("m_id", Store.text(shop.get("m_id")), "shop_name", shop.get("shop_name"),
                    "tel", shop.get("tel")));
            view.put("id", Store.text(order.get("id")));
            view.put("status_name", STATUS_NAMES.get(order.get("status")));
            double num = 0;
            double weight = 0;
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : ShopOrder.list(order.get("sku_list"))) {
                num += ShopOrder.number(line.get("sku_num"));
                weight += ShopOrder.number(line.get("sku_num")) * ShopOrder.number(line.get("sku_weight"));
                Map<String, Object> copy = ShopServer.data();
                copy.putAll(line);
                copy.put("id", Store.text(line.get("id")));
                lines.add(copy);
            }
            view.put("sku_list", lines);
            view.put("all_sku_num", num);
            view.put("all_sku_weight", weight);
            return ShopServer.data("order_data", view);
        });
        server.on("Shop_OrderList.GetOrderDelivery", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> record = store.find("order_logistics", "order_id", order.get("id"));
            if (record == null) {
                throw new ShopServer.Failure(1, "暂无物流信息");
            }
            return ShopServer.data("list", record);
        });
        server.on("Shop_OrderList.OrderCancel", request -> {
            Map<String, Object> order = order(store, request, "1");
            for (Map<String, Object> line : ShopOrder.list(order.get("sku_list"))) {
                Goods.stock(store, line.get("sku_id"), ShopOrder.number(line.get("sku_num")));
            }
            order.put("status", "8");
            return ShopServer.data("msg", "订单已取消");
        });
        server.on("Shop_OrderList.OrderConfirm", request -> {
            order(store, request, "3").put("status", "4");
            return ShopServer.data("msg", "已确认收货");
        });
        server.on("Shop_OrderList.OrderDel", request -> {
            store.table("orders").remove(order(store, request, "5", "8"));
            return ShopServer.data("msg", "订单已删除");
        });
        server.on("Shop_OrderList.GetApplyRefund", request -> {
            Map<String, Object> order = order(store, request, "2", "3", "4");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : ShopOrder.list(order.get("sku_list"))) {
                lines.add(ShopServer.data("id", Store.text(line.get("id")), "goods_name", line.get("goods_name"), "sku_image", line.get("sku_image"),
                        "sku_sell_price_real", line.get("sku_sell_price_real"), "sku_num", line.get("sku_num"),
                        "sku_value", line.get("sku_value")));
            }
            return ShopServer.data("order_data", ShopServer.data("id", Store.text(order.get("id")), "sku_list", lines));
        });
        server.on("Shop_OrderList.OrderRefund", request -> {
            Map<String, Object> order = order(store, request, "2", "3", "4");
            String title = request.required("note_title", "请先选择申请理由");
            double price = Double.parseDouble(request.required("price", "请先输入退款金额"));
            if (price <= 0 || price > ShopOrder.number(order.get("order_price"))) {
                throw new ShopServer.Failure(1, "退款金额不能超过订单金额");
            }
            List<Map<String, Object>> refunds = store.table("refunds");
            String voucher = request.param("voucher");
            refunds.add(ShopServer.data("id", ShopOrder.nextId(refunds), "order_id", order.get("id"),
                    "order_no", order.get("order_no"), "userid", order.get("userid"), "m_id", order.get("m_id"),
                    "note_title", title, "note", request.param("note"), "supplement_notes", request.param("supplement_notes"),
                    "voucher", voucher == null ? new ArrayList<>() : Arrays.asList(voucher.split(",")),
                    "price", price, "order_status", order.get("status"), "status", "1", "addtime", ShopOrder.now()));
            order.put("status", "10");
            return ShopServer.data("msg", "申请成功");
        });
        server.on("Shop_OrderList.SubComment", request -> {
            Map<String, Object> order = order(store, request, "4");
            Map<String, Object> user = request.user();
            Map<String, String> levels = ShopOrder.pairs(request.param("level_src"));
            Map<String, String> texts = ShopOrder.pairs(request.param("desc_src"));
            Map<String, String> images = ShopOrder.pairs(request.param("images_src"));
            List<Map<String, Object>> comments = store.table("comments");
            for (Map<String, Object> line : ShopOrder.list(order.get("sku_list"))) {
                String id = Store.text(line.get("id"));
                if (!levels.containsKey(id) || texts.getOrDefault(id, "").isEmpty()) {
                    throw new ShopServer.Failure(1, "请为每件商品评分并填写评价");
                }
                String lineImages = images.getOrDefault(id, "");
                comments.add(ShopServer.data("id", ShopOrder.nextId(comments), "goods_id", line.get("goods_id"),
                        "sku_id", line.get("sku_id"), "order_id", order.get("id"), "userid", user.get("userid"),
                        "nickname", user.get("nickname"), "headimgurl", user.get("headimgurl"),
                        "level", Double.parseDouble(levels.get(id)), "desc", texts.get(id),
                        "images", lineImages.isEmpty() ? new ArrayList<>() : Arrays.asList(lineImages.split("_")),
                        "addtime", ShopOrder.now()));
            }
            order.put("shop_level", (double) request.number("shop_level", 0));
            order.put("status", "5");
            return ShopServer.data("msg", "评价成功");
        });
    }

    /** The user's order the request's order_id names, in one of the given statuses when any are given. */
    private static Map<String, Object> order(Store store, Request request, String... statuses) {
        Map<String, Object> user = request.user();
        Map<String, Object> order = store.find("orders", "id", request.param("order_id"));
        if (order == null || !Store.text(order.get("userid")).equals(Store.text(user.get("userid")))) {
            throw new ShopServer.Failure(1, "订单不存在");
        }
        if (statuses.length > 0 && !Arrays.asList(statuses).contains(order.get("status"))) {
            throw new ShopServer.Failure(1, "订单当前状态不能进行此操作");
        }
        return order;
    }
}
