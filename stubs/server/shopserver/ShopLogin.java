/*
 * Part of the stand-in shop server: the Shop_Login domain (sign-in, registration, agreement).
 */
package shopserver;

import java.util.Map;
import java.util.Random;

class ShopLogin {

    static void register(ShopServer server) {
        server.on("Shop_Login.GetUserAgreement", request -> document(server.store, "user_agreement"));
        server.on("Shop_Login.GetSmsCode", request -> {
            String mobile = request.required("mobile", "请输入手机号码");
            if (!mobile.matches("1\\d{10}")) {
                throw new ShopServer.Failure(1, "手机号码格式不正确");
            }
            if ("1".equals(request.param("isregister")) && server.store.find("users", "mobile", mobile) != null) {
                throw new ShopServer.Failure(1, "该手机号已注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            server.store.table("sms_codes").add(ShopServer.data("mobile", mobile, "code", code, "add_time", ShopPersonal.now()));
            return ShopServer.data("msg", "验证码已发送");
        });
    }

    /** A document of the seed's documents record, under data.list as {title, desc}. */
    static Map<String, Object> document(Store store, String name) {
        Object document = store.record("documents").get(name);
        if (document == null) {
            throw new ShopServer.Failure(1, "协议不存在");
        }
        return ShopServer.data("list", document);
    }
}
