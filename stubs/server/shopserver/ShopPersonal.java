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
        server.on("Shop_Personal.GetEdition", request -> ShopServer.data("edition", server.store.record("app_edition")));
        // the pay password: the user's own mobile is verified by SMS code first
        server.on("Shop_Personal.VerificationCode", request -> {
            ownMobile(request);
            ShopLogin.checkCode(server.store, request, false);
            return ShopServer.data("msg", "验证成功");
        });
        server.on("Shop_Personal.SetPayPassword", request -> setPayPassword(server.store, request));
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

    /** The signed-in user, whose own mobile the request must name. */
    static Map<String, Object> ownMobile(Request request) {
        Map<String, Object> user = request.user();
        if (!String.valueOf(user.get("mobile")).equals(request.param("mobile"))) {
            throw new ShopServer.Failure(1, "手机号与账号不符");
        }
        return user;
    }

    /** Sets (or changes) the user's 6-digit pay password, kept plain in users.pay_password. */
    static Map<String, Object> setPayPassword(Store store, Request request) {
        Map<String, Object> user = ownMobile(request);
        String password = request.param("payPassword");
        if (password == null || !password.matches("\\d{6}")) {
            throw new ShopServer.Failure(1, "支付密码须为6位数字");
        }
        ShopLogin.checkCode(store, request, true);
        user.put("pay_password", password);
        return ShopServer.data("msg", "设置成功");
    }
}
