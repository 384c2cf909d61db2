/*
 * Part of the stand-in shop server: the Seller_Promotion domain (the platform's full-reduction
 * activities and a shop's taking part). "promotions" holds the platform's activities (name, image,
 * use_price, start_time, end_time); "promotion_shops" a shop's taking part (p_id, shop_id, status
 * 0 waiting, 1 approved, 2 rejected), reviewed outside the app by shop.review as in ShopEntry. A
 * shop takes part in one activity at a time. The list tells each activity's sp_status for the
 * shop: 1 taking part, 2 in review, 0 neither.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SellerPromotion {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Seller_Promotion.GetPromotion", request -> {
            String shopId = SellerGroupbuy.seller(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> promotion : store.table("promotions")) {
                if (!ended(promotion)) {
                    Map<String, Object> part = part(request, shopId, promotion.get("id"));
                    String status = part == null ? "" : Store.text(part.get("status"));
                    Map<String, Object> row = new LinkedHashMap<>(promotion);
                    row.put("sp_status", status.equals("1") ? "1" : status.equals("0") ? "2" : "0");
                    list.add(row);
                }
            }
            return ShopServer.data("result", ShopServer.data("list", list));
        });
        server.on("Seller_Promotion.AttendPromotion", request -> {
            String shopId = SellerGroupbuy.seller(request);
            Map<String, Object> promotion = store.find("promotions", "id", request.required("p_id", "请选择活动"));
            if (promotion == null || ended(promotion)) {
                throw new ShopServer.Failure(1, "活动不存在或已结束");
            }
            for (Map<String, Object> other : store.table("promotions")) {
                if (part(request, shopId, other.get("id")) != null) {
                    throw new ShopServer.Failure(1, "您已参加满减活动，请先取消");
                }
            }
            Map<String, Object> part = ShopServer.data("p_id", Store.text(promotion.get("id")), "shop_id", shopId,
                    "status", "0", "reason", "");
            ShopEntry.review(part, request.user(), null);
            store.table("promotion_shops").add(part);
            return ShopServer.data("msg", "报名成功，请等待审核");
        });
        server.on("Seller_Promotion.CancelPromotion", request -> {
            Map<String, Object> part = part(request, SellerGroupbuy.seller(request), request.param("p_id"));
            if (part == null) {
                throw new ShopServer.Failure(1, "您未参加该活动");
            }
            store.table("promotion_shops").remove(part);
            return ShopServer.data("msg", "1".equals(Store.text(part.get("status"))) ? "已取消活动" : "已取消审核");
        });
    }

    /** The shop's taking part in the activity, waiting or approved (a waiting one is reviewed first), or null. */
    private static Map<String, Object> part(Request request, String shopId, Object promotionId) {
        for (Map<String, Object> part : request.server.store.table("promotion_shops")) {
            if (Store.text(part.get("shop_id")).equals(shopId) && Store.text(part.get("p_id")).equals(Store.text(promotionId))) {
                if ("0".equals(Store.text(part.get("status")))) {
                    ShopEntry.review(part, request.user(), null);
                }
                if (!"2".equals(Store.text(part.get("status")))) {
                    return part;
                }
            }
        }
        return null;
    }

    private static boolean ended(Map<String, Object> promotion) {
        return SellerGroupbuy.day(Store.text(promotion.get("end_time"))).before(SellerGroupbuy.today());
    }
}
