/*
 * Part of the stand-in shop server: the Shop_Entry domain (merchant and agent applications).
 * Each application is kept with its review state (status 0 waiting, 1 approved, 2 rejected with a
 * reason). The review happens outside the app: the system property shop.review ("approve", or
 * "reject:<reason>"; unset, applications wait) is applied to a waiting application when it is
 * submitted or its state is asked for. Approval makes the user a seller or an agent
 * (users.is_seller / is_agent) for later logins.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

class ShopEntry {

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Entry.GetShopAgreement", request -> ShopLogin.document(server.store, "shop_agreement"));
        server.on("Shop_Entry.GetAgentAgreement", request -> ShopLogin.document(server.store, "agent_agreement"));
        server.on("Shop_Entry.GetBusiness", request -> ShopServer.data("list", store.table("business_categories")));
        server.on("Shop_Entry.GetInviter", request -> {
            Map<String, Object> inviter = store.find("users", "userid", request.user().get("inviter_id"));
            return ShopServer.data("info", ShopServer.data("status", inviter != null,
                    "nickname", inviter == null ? "" : inviter.get("nickname")));
        });
        server.on("Shop_Entry.DoInviter", request -> {
            Map<String, Object> user = request.user();
            Map<String, Object> inviter = store.find("users", "invitation_code",
                    request.required("invitation_code", "请输入邀请码").trim());
            if (inviter == null) {
                throw new ShopServer.Failure(1, "邀请码不存在");
            } else if (inviter == user) {
                throw new ShopServer.Failure(1, "不能绑定自己的邀请码");
            } else if (store.find("users", "userid", user.get("inviter_id")) != null) {
                throw new ShopServer.Failure(1, "已绑定邀请人");
            }
            user.put("inviter_id", inviter.get("userid"));
            return ShopServer.data("msg", "绑定成功");
        });
        server.on("Shop_Entry.ShopEntry", request -> apply(request, "shop_entries", "is_seller", "商家",
                "shop_name", "店铺名称", "logo", "店铺logo", "prov", "所在地区", "city", "所在地区", "area", "所在地区",
                "address", "详细地址", "name", "真实姓名", "tel", "手机号码", "email", "邮箱",
                "business_category", "经营类目", "idphoto_front", "身份证正面照片", "idphoto_back", "身份证反面照片",
                "business_license", "营业执照照片"));
        server.on("Shop_Entry.GetShopEntry", request -> state(request, "shop_entries", "is_seller", "商家"));
        // The screens read an agent application back as agent_name and mobile.
        server.on("Shop_Entry.AgentEntry", request -> apply(request, "agent_entries", "is_agent", "代理商",
                "name", "真实姓名", "tel", "手机号码", "idphoto_front", "身份证正面照片", "idphoto_back", "身份证反面照片"));
        server.on("Shop_Entry.GetAgentEntry", request -> state(request, "agent_entries", "is_agent", "代理商"));
    }

    /** Keeps a new application (fields: name, label pairs) in place of a rejected one. */
    private static Map<String, Object> apply(Request request, String table, String role, String roleName,
                                             String... fields) {
        Map<String, Object> user = request.user();
        Store store = request.server.store;
        Map<String, Object> old = store.find(table, "userid", user.get("userid"));
        if ("1".equals(Store.text(user.get(role)))) {
            throw new ShopServer.Failure(1, "您已是" + roleName);
        } else if (old != null && "0".equals(Store.text(old.get("status")))) {
            throw new ShopServer.Failure(1, "您的申请正在审核中");
        } else if (store.find("users", "userid", user.get("inviter_id")) == null) {
            throw new ShopServer.Failure(1, "请先绑定邀请人");
        }
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("userid", user.get("userid"));
        for (int i = 0; i < fields.length; i += 2) {
            application.put(fields[i], request.required(fields[i], "请填写" + fields[i + 1]));
        }
        application.put("agent_name", application.get("name"));
        application.put("mobile", application.get("tel"));
        application.put("status", 0);
        review(application, user, role);
        store.table(table).remove(old);
        store.table(table).add(application);
        return ShopServer.data("msg", "提交成功，请等待审核");
    }

    /** A waiting application reviewed as the shop.review setting says; approval gives the role, if any. */
    static void review(Map<String, Object> application, Map<String, Object> user, String role) {
        String review = System.getProperty("shop.review", "");
        if (review.equals("approve") || review.startsWith("reject:")) {
            application.put("status", review.equals("approve") ? 1 : 2);
            application.put("reason", review.substring(review.indexOf(':') + 1));
            if (role != null && review.equals("approve")) {
                user.put(role, 1);
            }
        }
    }

    /** Code 0: no application yet; -1 with the rejected application as list; else its state. */
    private static Map<String, Object> state(Request request, String table, String role, String roleName) {
        Map<String, Object> user = request.user();
        Map<String, Object> application = request.server.store.find(table, "userid", user.get("userid"));
        if (application != null && "0".equals(Store.text(application.get("status")))) {
            review(application, user, role);
        }
        if ("1".equals(Store.text(user.get(role)))) {
            throw new ShopServer.Failure(2, "您已是" + roleName);
        } else if (application == null) {
            return null;
        } else if ("2".equals(Store.text(application.get("status")))) {
            return ShopServer.data("code", -1, "msg", "审核未通过，请修改后重新提交", "list", application);
        }
        throw new ShopServer.Failure(1, "您的申请正在审核中");
    }
}
