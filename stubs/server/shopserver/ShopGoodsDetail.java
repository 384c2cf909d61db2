/*
 * Part of the stand-in shop server: the Shop_GoodsDetail domain (a product's page). GetGoodsComment
 * pages a product's reviews, all or by kind (evaluate 1 good: 4-5 stars, 2 middling: 3, 3 bad:
 * 1-2), newest first, with the count of each kind.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopGoodsDetail {

    static void register(ShopServer server) {
        server.on("Shop_GoodsDetail.GetGoodsComment", request -> {
            String goodsId = request.required("goods_id", "商品不存在");
            int limit = request.number("limit", 20);
            int page = Math.max(1, request.number("page", 1));
            String kind = request.param("evaluate");
            int[] counts = new int[4];
            List<Map<String, Object>> matching = new ArrayList<>();
            List<Map<String, Object>> comments = server.store.table("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> comment = comments.get(i);
                if (!Store.text(comment.get("goods_id")).equals(goodsId)) {
                    continue;
                }
                double level = ShopOrder.number(comment.get("level"));
                String commentKind = level >= 4 ? "1" : level >= 3 ? "2" : "3";
                counts[0]++;
                counts[Integer.parseInt(commentKind)]++;
                if (kind == null || kind.isEmpty() || kind.equals(commentKind)) {
                    matching.add(ShopServer.data("headimgurl", comment.get("headimgurl"), "nickname", comment.get("nickname"),
                            "addtime", comment.get("addtime"), "desc", comment.get("desc"), "level", level,
                            "images", comment.get("images")));
                }
            }
            List<Map<String, Object>> list = matching.subList(Math.min(matching.size(), (page - 1) * limit),
                    Math.min(matching.size(), page * limit));
            return ShopServer.data("list", new ArrayList<>(list), "count", ShopServer.data("evaluate_0", "" + counts[0],
                    "evaluate_1", "" + counts[1], "evaluate_2", "" + counts[2], "evaluate_3", "" + counts[3]));
        });
    }
}
