/*
 * Part of the stand-in shop server: the Shop_Personal domain (the user's own pages).
 */
package shopserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopPersonal {

    /** The highest score of each level: up to 1000 points is LV.1, up to 2000 LV.2, and so on. */
    private static final int[] LEVEL_TOPS = {1000, 2000, 5000, 9000, 15000, 30000, 100000, 300000, 600000,
            1000000, 2000000};

    static void register(ShopServer server) {
        server.on("Shop_Personal.GetAboutUs", request -> ShopServer.data("list", server.store.record("about")));
        server.on("Shop_Personal.GetLevel", request -> {
            int score = (int) Double.parseDouble(Store.text(request.user().get("score")));
            int level = 1;
            for (int top : LEVEL_TOPS) {
                level += score > top ? 1 : 0;
            }
            return ShopServer.data("user_data", ShopServer.data("level", String.valueOf(level),
                    "score_num", String.valueOf(score)), "score_explain", server.store.record("score_explain"));
        });
        server.on("Shop_Personal.GetMyteam", request -> myTeam(server, request));
        server.on("Shop_Personal.AddFeedback", request -> {
            Map<String, Object> user = request.user();
            String text = request.required("text", "请填写反馈内容");
            String image = request.param("image") == null ? "" : request.param("image");
            server.store.table("feedback").add(ShopServer.data("userid", user.get("userid"), "text", text,
                    "image", image, "add_time", now()));
            return ShopServer.data("msg", "提交成功，感谢您的反馈");
        });
        server.on("Shop_Personal.getServiceTel",
                request -> ShopServer.data("tel", server.store.record("customer_service").get("tel")));
        server.on("Shop_Personal.GetPersonal", request -> {
            Map<String, Object> user = request.user();
            List<String> roles = new ArrayList<>();
            if ("1".equals(Store.text(user.get("is_seller")))) {
                roles.add("seller");
            }
            if ("1".equals(Store.text(user.get("is_agent")))) {
                roles.add("agent");
            }
            Map<String, Object> shop = server.store.find("member_shops", "shop_id", Store.text(user.get("userid")));
            return ShopServer.data("info", ShopServer.data("mobile", user.get("mobile"), "nickname", user.get("nickname"),
                    "headimgurl", user.get("headimgurl"), "shop_name", shop == null ? "" : shop.get("shop_name"),
                    "shop_status", "1".equals(Store.text(user.get("is_seller"))) ? 1 : 0, "balance", user.get("balance"),
                    "is_notice", Store.text(user.getOrDefault("is_notice", 1)),
                    "isSetPayPassword", Store.text(user.get("pay_password")).isEmpty() ? 0 : 1,
                    "code", user.get("invitation_code"), "favorite_goods_num", 0, "favorite_shop_num", 0,
                    "fans_num", 0, "role", roles));
        });
        server.on("Shop_Personal.ModifyPassword", request -> {
            Map<String, Object> user = request.user();
            if (!Store.text(user.get("password")).equals(request.param("password"))) {
                throw new ShopServer.Failure(1, "原密码错误");
            }
            user.put("password", request.required("newpassword", "请输入新密码"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Shop_Personal.ModifyNickname", request -> {
            request.user().put("nickname", request.required("nickname", "请输入昵称"));
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Shop_Personal.ModifyHeadimgurl", request -> {
            request.user().put("headimgurl", request.required("headimgurl", "请上传头像"));
            return ShopServer.data("msg", "修改成功");
        });
        // The products and the shops the user collects.
        server.on("Shop_Personal.GetGoodsFavorite", request -> {
            String userId = Store.text(request.user().get("userid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.store.table("goods_favorites")) {
                Map<String, Object> good = server.store.find("catalog_goods", "id", row.get("goods_id"));
                if (Store.text(row.get("userid")).equals(userId) && good != null) {
                    int collectors = 0;
                    for (Map<String, Object> other : server.store.table("goods_favorites")) {
                        collectors += Store.text(other.get("goods_id")).equals(Store.text(good.get("id"))) ? 1 : 0;
                    }
                    list.add(ShopServer.data("id", Store.text(good.get("id")), "name", good.get("name"),
                            "sell_price", good.get("sell_price"), "image", good.get("image"), "favorite", collectors));
                }
            }
            return ShopServer.data("list", list);
        });
        server.on("Shop_Personal.GetShopFavorite", request -> {
            String userId = Store.text(request.user().get("userid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : server.store.table("shop_favorites")) {
                Map<String, Object> shop = server.store.find("member_shops", "shop_id", row.get("shop_id"));
                if (Store.text(row.get("userid")).equals(userId) && shop != null) {
                    list.add(ShopServer.data("shop_id", Store.text(shop.get("shop_id")), "shop_name", shop.get("shop_name"),
                            "logo", shop.get("logo"), "Favorite", Store.text(shop.get("favorite_num"))));
                }
            }
            return ShopServer.data("list", list);
        });
        // Switches the user's push notices on or off and answers the new state.
        server.on("Shop_Personal.EditIsNotice", request -> {
            Map<String, Object> user = request.user();
            user.put("is_notice", "1".equals(Store.text(user.getOrDefault("is_notice", 1))) ? 0 : 1);
            return ShopServer.data("is_notice", user.get("is_notice"));
        });
        server.on("Shop_Personal.GetEdition", request -> ShopServer.data("edition", server.store.record("app_edition")));
    }

    /**
     * A page of the users who registered with this user's invitation code, of the type asked for:
     * 1 customers, 2 merchants, 3 agents.
     */
    private static Map<String, Object> myTeam(ShopServer server, Request request) {
        Object userid = request.user().get("userid");
        int page = Math.max(1, request.number("page", 1));
        int limit = request.number("limit", 20);
        List<Map<String, Object>> team = new ArrayList<>();
        for (Map<String, Object> member : server.store.table("users")) {
            String type = "1".equals(Store.text(member.get("is_seller"))) ? "2"
                    : "1".equals(Store.text(member.get("is_agent"))) ? "3" : "1";
            if (Store.text(member.get("inviter_id")).equals(Store.text(userid)) && type.equals(request.param("type"))) {
                team.add(ShopServer.data("nickname", member.get("nickname"), "username", member.get("mobile"),
                        "headimgurl", member.get("headimgurl"), "add_time", member.getOrDefault("add_time", "")));
            }
        }
        int from = Math.min(team.size(), (page - 1) * limit);
        return ShopServer.data("list", new ArrayList<>(team.subList(from, Math.min(team.size(), from + limit))));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
