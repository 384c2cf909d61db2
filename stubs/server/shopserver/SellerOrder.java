/*
 * Part of the stand-in shop server: the Seller_Order domain, a seller's orders and refund requests.
 * A seller's orders are the rows of the orders table whose m_id is the seller's userid: the table the
 * customer's calls work on, with its status codes 1 unpaid, 2 paid, 3 shipped, 4 received,
 * 5 reviewed, 8 closed, 10 refund asked. The seller's tabs (type 1 to 5) show 1, 2, 3, 4 and 5, and
 * 8; the detail gives a reviewed order as 4, as the seller's screens read it. Shipping moves a paid
 * order to 3 with its express company and tracking number, writes the record the customer's
 * logistics page reads (order_logistics) and puts the order in the deliverers' pool (a row of
 * delivery_orders waiting for a deliverer, picked up at the seller's shop of seller_shops, left at the
 * order's address). Refund requests are the rows of the refunds table for the seller's orders,
 * with refund_status 0 waiting (also when absent), 1 refused, 2 refunded: a refund returns its price
 * to the buyer's balance and closes the order, a refusal gives the order back its earlier status.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SellerOrder {

    /** The order statuses each order tab (type 1 to 5) shows. */
    private static final List<List<String>> ORDER_TABS = List.of(List.of("1"), List.of("2"), List.of("3"),
            List.of("4", "5"), List.of("8"));
    /** The refund_status each refund tab (type 1 waiting, 2 refunded, 3 refused) shows. */
    private static final List<String> REFUND_TABS = List.of("0", "2", "1");

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Seller_Order.GetOrderList", request -> {
            List<String> statuses = ORDER_TABS.get(tab(request, ORDER_TABS.size()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : newestFirst(store, "orders", seller(request))) {
                if (statuses.contains(order.get("status"))) {
                    List<Object> images = new ArrayList<>();
                    for (Map<String, Object> line : lines(order.get("sku_list"))) {
                        images.add(line.get("sku_image"));
                    }
                    rows.add(ShopServer.data("order_id", Store.text(order.get("id")), "order_no", order.get("order_no"),
                            "nickname", buyer(store, order).get("nickname"), "order_price", money(order.get("order_price")),
                            "sku_image", images));
                }
            }
            return result(page(request, rows));
        });
        server.on("Seller_Order.GetOrderDetail", request -> {
            Map<String, Object> order = order(store, request);
            return result(ShopServer.data("order_status", "5".equals(order.get("status")) ? "4" : order.get("status"),
                    "nickname", buyer(store, order).get("nickname"), "order_no", order.get("order_no"),
                    "order_price", money(order.get("order_price")), "sku_price_real", money(order.get("sku_price_real")),
                    "delivery_price_real", money(order.get("delivery_price_real")),
                    "promotion_price", money(order.get("promotion_price")), "m_desc", order.get("m_desc"),
                    "full_name", order.get("full_name"), "tel", order.get("tel"), "address", address(order),
                    "goods_list", goods(order), "addtime", order.get("addtime"),
                    "paytime", order.getOrDefault("pay_time", ""), "sendtime", order.getOrDefault("send_time", ""),
                    "completetime", order.getOrDefault("complete_time", "")));
        });
        server.on("Seller_Order.GetGoodsSend", request -> {
            Map<String, Object> order = order(store, request, "2");
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> company : store.table("express_companies")) {
                companies.add(ShopServer.data("id", Store.text(company.get("id")), "name", company.get("name")));
            }
            return ShopServer.data("result", ShopServer.data("list", ShopServer.data("full_name", order.get("full_name"),
                    "tel", order.get("tel"), "address", address(order), "m_desc", order.get("m_desc")),
                    "express_company_list", companies));
        });
        server.on("Seller_Order.SendGoods", request -> {
            Map<String, Object> order = order(store, request, "2");
            Map<String, Object> company = store.find("express_companies", "id", request.param("express_company_id"));
            if (company == null) {
                throw new ShopServer.Failure(1, "请先选择物流公司");
            }
            String code = request.required("delivery_code", "请先填写物流单号").trim();
            String now = ShopPersonal.now();
            order.put("status", "3");
            order.put("send_time", now);
            order.put("express_company_id", company.get("id"));
            order.put("delivery_code", code);
            store.table("order_logistics").add(ShopServer.data("order_id", order.get("id"), "name", company.get("name"),
                    "delivery_code", code, "data", new ArrayList<>(List.of(ShopServer.data("context", "商家已发货", "time", now)))));
            long id = 0;
            for (Map<String, Object> other : store.table("delivery_orders")) {
                id = Math.max(id, (long) number(other.get("id")));
            }
            Map<String, Object> shop = store.find("seller_shops", "m_id", order.get("m_id"));
            if (shop == null) {
                Map<String, Object> seller = store.find("users", "userid", order.get("m_id"));
                shop = ShopServer.data("shop_name", seller.get("nickname"), "tel", seller.get("mobile"), "address", "",
                        "latitude", 0.0, "longitude", 0.0);
            }
            store.table("delivery_orders").add(ShopServer.data("id", String.valueOf(id + 1), "shop_order_id", Store.text(order.get("id")),
                    "order_no", order.get("order_no"), "m_id", Store.text(order.get("m_id")), "m_shop_name", shop.get("shop_name"),
                    "m_tel", shop.get("tel"), "m_address", shop.get("address"), "m_latitude", shop.get("latitude"),
                    "m_longitude", shop.get("longitude"), "u_shop_name", order.get("full_name"), "mobile", order.get("tel"),
                    "prov", order.get("prov"), "city", order.get("city"), "area", order.get("area"), "o_address", order.get("address"),
                    "o_latitude", order.getOrDefault("latitude", 0.0), "o_longitude", order.getOrDefault("longitude", 0.0),
                    "delivery_price_real", order.get("delivery_price_real"), "billing_time", now, "delivery_status", "0",
                    "sku_list", order.get("sku_list")));
            return ShopServer.data("msg", "发货成功");
        });
        server.on("Seller_Order.CloseOrder", request -> {
            Map<String, Object> order = order(store, request, "1");
            for (Map<String, Object> line : lines(order.get("sku_list"))) {
                Goods.stock(store, line.get("sku_id"), number(line.get("sku_num")));
            }
            order.put("status", "8");
            return ShopServer.data("msg", "交易已关闭");
        });
        server.on("Seller_Order.GetRefundList", request -> {
            String state = REFUND_TABS.get(tab(request, REFUND_TABS.size()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> refund : newestFirst(store, "refunds", seller(request))) {
                if (state.equals(refund.getOrDefault("refund_status", "0"))) {
                    Map<String, Object> order = store.find("orders", "id", refund.get("order_id"));
                    List<Map<String, Object>> goods = lines(order.get("sku_list"));
                    rows.add(ShopServer.data("refund_id", Store.text(refund.get("id")), "order_id", Store.text(order.get("id")),
                            "order_no", order.get("order_no"), "order_price", money(order.get("order_price")),
                            "price", money(refund.get("price")), "sku_image", goods.isEmpty() ? "" : goods.get(0).get("sku_image"),
                            "type", "2".equals(refund.get("order_status")) ? "仅退款" : "退货退款"));
                }
            }
            return result(page(request, rows));
        });
        server.on("Seller_Order.GetOrderRefund", request -> {
            Map<String, Object> order = order(store, request);
            Map<String, Object> refund = null;
            for (Map<String, Object> row : newestFirst(store, "refunds", seller(request))) {
                if (refund == null && Store.text(row.get("order_id")).equals(Store.text(order.get("id")))) {
                    refund = row;
                }
            }
            if (refund == null) {
                throw new ShopServer.Failure(1, "退款申请不存在");
            }
            String before = Store.text(refund.get("order_status"));
            return result(ShopServer.data("refund_status", refund.getOrDefault("refund_status", "0"),
                    "note_title", refund.get("note_title"), "note", refund.get("note"), "price", money(refund.get("price")),
                    "order_price", money(order.get("order_price")), "supplement_notes", refund.get("supplement_notes"),
                    "status_name", "2".equals(before) ? "未发货" : "3".equals(before) ? "已发货" : "已收货",
                    "order_no", order.get("order_no"), "addtime", refund.get("addtime"), "voucher", refund.get("voucher"),
                    "goods_list", goods(order)));
        });
        server.on("Seller_Order.InstantRefund", request -> {
            Map<String, Object> refund = refund(store, request);
            Map<String, Object> buyer = store.find("users", "userid", refund.get("userid"));
            buyer.put("balance", Math.round((number(buyer.get("balance"))
                    + number(refund.get("price"))) * 100) / 100.0);
            refund.put("refund_status", "2");
            store.find("orders", "id", refund.get("order_id")).put("status", "8");
            return ShopServer.data("msg", "退款成功");
        });
        server.on("Seller_Order.RefundReject", request -> {
            Map<String, Object> refund = refund(store, request);
            refund.put("refund_status", "1");
            store.find("orders", "id", refund.get("order_id")).put("status", Store.text(refund.get("order_status")));
            return ShopServer.data("msg", "已拒绝退款");
        });
    }

    /** The signed-in user's userid, who must be a seller. */
    private static String seller(Request request) {
        Map<String, Object> user = request.user();
        if (!"1".equals(Store.text(user.get("is_seller")))) {
            throw new ShopServer.Failure(1, "您还不是商家");
        }
        return Store.text(user.get("userid"));
    }

    /** The tab the request's type names, from 0. */
    private static int tab(Request request, int tabs) {
        int type = request.number("type", 0);
        if (type < 1 || type > tabs) {
            throw new ShopServer.Failure(1, "类型错误");
        }
        return type - 1;
    }

    /** The seller's rows of a table (orders or refunds, by m_id), the newest first. */
    private static List<Map<String, Object>> newestFirst(Store store, String table, String seller) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table)) {
            if (Store.text(row.get("m_id")).equals(seller)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> Store.text(row.get("addtime"))).reversed());
        return rows;
    }

    /** The page the request's page and limit name. */
    private static List<Map<String, Object>> page(Request request, List<Map<String, Object>> rows) {
        int limit = Math.max(1, request.number("limit", 20));
        int from = Math.max(0, request.number("page", 1) - 1) * limit;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
    }

    private static Map<String, Object> result(Object list) {
        return ShopServer.data("result", ShopServer.data("list", list));
    }

    /** The seller's order the request's order_id names, in one of the given statuses when any are given. */
    private static Map<String, Object> order(Store store, Request request, String... statuses) {
        Map<String, Object> order = store.find("orders", "id", request.param("order_id"));
        if (order == null || !Store.text(order.get("m_id")).equals(seller(request))) {
            throw new ShopServer.Failure(1, "订单不存在");
        }
        if (statuses.length > 0 && !List.of(statuses).contains(order.get("status"))) {
            throw new ShopServer.Failure(1, "订单当前状态不能进行此操作");
        }
        return order;
    }

    /** The seller's waiting refund request the request's refund_id names. */
    private static Map<String, Object> refund(Store store, Request request) {
        Map<String, Object> refund = store.find("refunds", "id", request.param("refund_id"));
        if (refund == null || !Store.text(refund.get("m_id")).equals(seller(request))) {
            throw new ShopServer.Failure(1, "退款申请不存在");
        }
        if (!"0".equals(refund.getOrDefault("refund_status", "0"))) {
            throw new ShopServer.Failure(1, "该退款申请已处理");
        }
        return refund;
    }

    private static Map<String, Object> buyer(Store store, Map<String, Object> order) {
        return store.find("users", "userid", order.get("userid"));
    }

    private static String address(Map<String, Object> order) {
        return "" + order.get("prov") + order.get("city") + order.get("area") + order.get("address");
    }

    /** The order's lines as the goods rows read them, prices to the cent and counts whole. */
    private static List<Map<String, Object>> goods(Map<String, Object> order) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> line : lines(order.get("sku_list"))) {
            goods.add(ShopServer.data("goods_name", line.get("goods_name"), "sku_image", line.get("sku_image"),
                    "sku_value", line.get("sku_value"), "sku_sell_price_real", money(line.get("sku_sell_price_real")),
                    "sku_num", Store.text(line.get("sku_num"))));
        }
        return goods;
    }

    private static String money(Object value) {
        return String.format("%.2f", number(value));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Object value) {
        return (List<Map<String, Object>>) value;
    }

    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(value.toString());
    }
}
