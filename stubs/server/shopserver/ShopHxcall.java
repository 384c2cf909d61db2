/*
 * Part of the stand-in shop server: the Shop_Hxcall domain (the user's chat account).
 */
package shopserver;

import java.util.Map;

class ShopHxcall {

    static void register(ShopServer server) {
        server.on("Shop_Hxcall.GetHxcall", request -> {
            Map<String, Object> user = request.user();
            return ShopServer.data("result", ShopServer.data("info", ShopServer.data("username", user.get("im_username"),
                    "password", user.get("im_password"), "nickname", user.get("nickname"),
                    "im_headimgurl", user.get("headimgurl"))));
        });
    }
}
