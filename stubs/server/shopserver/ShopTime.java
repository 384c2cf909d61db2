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
        server.on("Shop_Time.GetShare", request -> {
            Map<String, Object> user = request.user();
            int fans = 0;
            for (Map<String, Object> member : server.store.table("users")) {
                fans += Store.text(member.get("inviter_id")).equals(Store.text(user.get("userid"))) ? 1 : 0;
            }
            Map<String, Object> invite = server.store.record("invite");
            String code = String.valueOf(user.get("invitation_code"));
            return ShopServer.data("result", ShopServer.data("fans_num", String.valueOf(fans),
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
}
