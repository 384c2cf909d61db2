/*
 * Part of the stand-in shop server: the Shop_Hxcall domain (the users' chat accounts: the chat
 * user name and password the app logs in with, and the nickname and avatar others see).
 */
package shopserver;

import java.util.Map;

class ShopHxcall {

    static void register(ShopServer server) {
        // A user's own chat account; the product and shop screens ask for a shop's (its m_id).
        server.on("Shop_Hxcall.GetHxcall", request -> {
            Map<String, Object> user = server.store.find("users", "userid", request.required("userid", "请先登录"));
            if (user == null) {
                throw new ShopServer.Failure(1, "用户不存在");
            }
            return info(user, "username", user.get("im_username"), "password", user.get("im_password"));
        });
        // The nickname and avatar of another user, by chat user name.
        server.on("Shop_Hxcall.GetHxcallNameAva", request -> {
            request.user();
            Map<String, Object> user = server.store.find("users", "im_username", request.required("im_username", "用户不存在"));
            if (user == null) {
                throw new ShopServer.Failure(1, "用户不存在");
            }
            return info(user);
        });
    }

    /** data.result.info with the user's nickname and avatar and the pairs given. */
    private static Map<String, Object> info(Map<String, Object> user, Object... pairs) {
        Map<String, Object> info = ShopServer.data(pairs);
        info.put("nickname", user.get("nickname"));
        info.put("im_headimgurl", user.get("headimgurl"));
        return ShopServer.data("result", ShopServer.data("info", info));
    }
}
