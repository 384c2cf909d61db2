/*
 * Part of the stand-in shop server: the Shop_Time domain (the red-envelope and invitation campaign).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopTime {

    static void register(ShopServer server) {
        // The red-envelope campaign's notice, and the user's envelopes: time-limited, popularity and deductible.
        server.on("Shop_Time.GetTimeSmg", request -> ShopServer.data("result", ShopServer.data("info",
                server.store.record("red_envelope").get("notice"))));
        server.on("Shop_Time.GetMyRed", request -> {
            Map<String, Object> user = request.user();
            double limited = 0;
            for (Map<String, Object> record : server.store.table("redbag_records")) {
                limited += Store.text(record.get("userid")).equals(Store.text(user.get("userid")))
                        ? Double.parseDouble(Store.text(record.get("amount"))) : 0;
            }
            return ShopServer.data("result", ShopServer.data("red_price", limited, "popularity_price", 0.0,
                    "deductible_price", limited, "explain", ShopServer.data("desc", server.store.record("red_envelope").get("explain")),
                    "headimgurl", user.get("headimgurl")));
        });
        // The day's popularity ranking of the users by score, the user's own place, the prize, the
        // campaign's rules and the user's share link.
        server.on("Shop_Time.GetPopularityRanking", request -> {
            Map<String, Object> user = request.user();
            List<Map<String, Object>> users = new ArrayList<>(server.store.table("users"));
            users.sort(Comparator.comparingDouble(member -> -Double.parseDouble(Store.text(member.getOrDefault("score", 0)))));
            List<Map<String, Object>> ranks = new ArrayList<>();
            Map<String, Object> mine = null;
            for (int i = 0; i < users.size(); i++) {
                Map<String, Object> row = ShopServer.data("rank", i + 1, "nickname", users.get(i).get("nickname"),
                        "headimgurl", users.get(i).get("headimgurl"), "score", Store.text(users.get(i).getOrDefault("score", 0)));
                ranks.add(row);
                mine = Store.text(users.get(i).get("userid")).equals(Store.text(user.get("userid"))) ? row : mine;
            }
            return ShopServer.data("result", ShopServer.data("prize_data", server.store.record("red_envelope").get("prize"),
                    "member_rank", mine, "rank_list", ranks, "winner_list", new ArrayList<>(),
                    "explain", ShopServer.data("desc", server.store.record("red_envelope").get("explain")),
                    "link", server.store.record("invite").get("url") + String.valueOf(user.get("invitation_code"))));
        });
        server.on("Shop_Time.GetShare", request -> {
            Map<String, Object> user = request.user();
            Map<String, Object> invite = server.store.record("invite");
            String code = String.valueOf(user.get("invitation_code"));
            return ShopServer.data("result", ShopServer.data("fans_num", fans(server.store, user),
                    "explain", ShopServer.data("desc", invite.get("desc")), "link", invite.get("url") + code, "code", code));
        });
        server.on("Shop_Time.GetUserRedbagsList", request -> {
            Map<String, Object> user = request.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : server.store.table("redbag_records")) {
                if (Store.text(record.get("userid")).equals(Store.text(user.get("userid")))) {
                    list.add(ShopServer.data("name", record.get("name"), "amount", record.get("amount"),
                            "add_time", record.get("add_time")));
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> record) -> String.valueOf(record.get("add_time"))).reversed());
            return ShopServer.data("result", ShopServer.data("list", list,
                    "user_red", ShopServer.data("headimgurl", user.get("headimgurl"))));
        });
    }

    /** How many users the user invited: the user's team. */
    static int fans(Store store, Map<String, Object> user) {
        int fans = 0;
        for (Map<String, Object> member : store.table("users")) {
            fans += Store.text(member.get("inviter_id")).equals(Store.text(user.get("userid"))) ? 1 : 0;
        }
        return fans;
    }
}
