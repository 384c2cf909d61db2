/*
 * Part of the stand-in shop server: the Shop_Message domain (each user's system messages: order
 * news and promotions, their read state). Flags, types and ids go out as text, as the screens
 * compare them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopMessage {

    static void register(ShopServer server) {
        server.on("Shop_Message.GetMessageList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : mine(server.store, request)) {
                Map<String, Object> message = new LinkedHashMap<>(row);
                message.remove("userid");
                list.add(message);
            }
            list.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b.get("creation_time"))),
                    Long.parseLong(Store.text(a.get("creation_time")))));
            return ShopServer.data("list", list);
        });
        server.on("Shop_Message.GetMessageDetail", request -> {
            Map<String, Object> message = message(server.store, request, request.param("message_id"));
            return ShopServer.data("list", ShopServer.data("title", message.get("title"), "content", message.get("content")));
        });
        server.on("Shop_Message.SetRead", request -> {
            for (String id : request.required("ids", "请选择消息").split(",")) {
                message(server.store, request, id.trim()).put("is_read", "1");
            }
            return null;
        });
        server.on("Shop_Message.GetUnread", request -> {
            int count = 0;
            for (Map<String, Object> row : mine(server.store, request)) {
                if (!"1".equals(Store.text(row.get("is_read")))) {
                    count++;
                }
            }
            return ShopServer.data("count", String.valueOf(count));
        });
    }

    /** The messages of the request's user. */
    private static List<Map<String, Object>> mine(Store store, Request request) {
        String userid = Store.text(request.user().get("userid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table("messages")) {
            if (Store.text(row.get("userid")).equals(userid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> message(Store store, Request request, String id) {
        for (Map<String, Object> row : mine(store, request)) {
            if (Store.text(row.get("id")).equals(id)) {
                return row;
            }
        }
        throw new ShopServer.Failure(1, "消息不存在");
    }
}
