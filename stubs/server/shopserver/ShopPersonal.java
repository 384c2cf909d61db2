/*
 * Part of the stand-in shop server: the Shop_Personal domain (the user's own pages).
 */
package shopserver;

import java.util.Map;

class ShopPersonal {

    static void register(ShopServer server) {
        server.on("Shop_Personal.GetAboutUs", request -> ShopServer.data("list", server.store.record("about")));
        // the pay password: the user's own mobile is verified by SMS code first
        server.on("Shop_Personal.VerificationCode", request -> {
            ownMobile(request);
            ShopLogin.checkCode(server.store, request, false);
            return ShopServer.data("msg", "验证成功");
        });
        server.on("Shop_Personal.SetPayPassword", request -> setPayPassword(server.store, request));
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
