/*
 * Part of the stand-in shop server: the Shop_Login domain (sign-in, registration, agreement).
 * There is no SMS gateway here: GetSmsCode keeps the code it makes in the sms_codes table (one per
 * mobile, the latest) and prints it to the server's log; the calls that take a code check it there.
 */
package shopserver;

import java.util.Map;
import java.util.Random;

class ShopLogin {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Login.GetUserAgreement", request -> document(server.store, "user_agreement"));
        server.on("Shop_Login.GetSmsCode", request -> {
            String mobile = mobile(request);
            if ("1".equals(request.param("isregister")) && store.find("users", "mobile", mobile) != null) {
                throw new ShopServer.Failure(1, "该手机号已注册");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            store.table("sms_codes").removeIf(row -> mobile.equals(row.get("mobile")));
            store.table("sms_codes").add(ShopServer.data("mobile", mobile, "code", code, "add_time", ShopPersonal.now()));
            System.out.println("[shop server] SMS code for " + mobile + ": " + code);
            return ShopServer.data("msg", "验证码已发送");
        });
        server.on("Shop_Login.Register", request -> {
            String mobile = mobile(request);
            if (store.find("users", "mobile", mobile) != null) {
                throw new ShopServer.Failure(1, "该手机号已注册");
            }
            String password = request.required("password", "请输入密码");
            String invitation = request.param("invitation_code");
            Map<String, Object> inviter = invitation == null || invitation.isEmpty() ? null
                    : store.find("users", "invitation_code", invitation);
            if (inviter == null && invitation != null && !invitation.isEmpty()) {
                throw new ShopServer.Failure(1, "邀请码不存在");
            }
            checkCode(store, request, true);
            double id = 0;
            for (Map<String, Object> user : store.table("users")) {
                id = Math.max(id, ((Number) user.get("userid")).doubleValue());
            }
            id++;
            store.table("users").add(ShopServer.data("userid", id, "mobile", mobile, "password", password,
                    "pay_password", "", "nickname", "用户" + mobile.substring(7), "headimgurl", "", "balance", 0.0,
                    "score", 0.0, "invitation_code", String.format("A%05d", (long) id),
                    "inviter_id", inviter == null ? 0.0 : inviter.get("userid"), "im_username", "u" + (long) id,
                    "im_password", "im123456", "is_deliverer", 0.0, "is_seller", 0.0, "is_agent", 0.0, "is_notice", 1.0));
            return ShopServer.data("msg", "注册成功", "userid", Store.text(id));
        });
        server.on("Shop_Login.RetrievalPass", request -> {
            Map<String, Object> user = account(store, mobile(request), request.param("type"));
            String password = request.required("newpassword", "请输入新密码");
            checkCode(store, request, true);
            user.put("password", password);
            return ShopServer.data("msg", "密码已重置，请重新登录");
        });
        server.on("Shop_Login.Dologin", request -> {
            Map<String, Object> user = account(store, mobile(request), request.param("type"));
            if (!String.valueOf(user.get("password")).equals(request.param("password"))) {
                throw new ShopServer.Failure(1, "密码错误");
            }
            return ShopServer.data("msg", "登录成功", "userid", Store.text(user.get("userid")),
                    "ispaypass", String.valueOf(user.get("pay_password")).isEmpty() ? 0 : 1);
        });
    }

    static String mobile(Request request) {
        String mobile = request.required("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Failure(1, "手机号码格式不正确");
        }
        return mobile;
    }

    /** The user of that mobile, who must be a deliverer to use the deliverer's side (type 2). */
    private static Map<String, Object> account(Store store, String mobile, String type) {
        Map<String, Object> user = store.find("users", "mobile", mobile);
        if (user == null) {
            throw new ShopServer.Failure(1, "该手机号未注册");
        }
        if ("2".equals(type) && !"1".equals(Store.text(user.get("is_deliverer")))) {
            throw new ShopServer.Failure(1, "该账号不是配送端账号");
        }
        return user;
    }

    /** Checks the request's sms_code against the last one sent to its mobile; used, it is spent. */
    static void checkCode(Store store, Request request, boolean spend) {
        Map<String, Object> sent = store.find("sms_codes", "mobile", request.param("mobile"));
        if (sent == null || !sent.get("code").equals(request.param("sms_code"))) {
            throw new ShopServer.Failure(1, "验证码错误");
        }
        if (spend) {
            store.table("sms_codes").remove(sent);
        }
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
