/*
 * Part of the stand-in shop server: the Shop_User domain. Authenticat keeps a supermarket
 * certification and its review state in the user's shop_status (0 none, 1 certified, 2 waiting,
 * 3 rejected), reviewed by the shop.review setting as ShopEntry's applications are.
 */
package shopserver;

import java.util.LinkedHashMap;
import java.util.Map;

class ShopUser {

    static void register(ShopServer server) {
        server.on("Shop_User.Authenticat", request -> {
            Map<String, Object> user = request.user();
            if ("2".equals(Store.text(user.get("shop_status")))) {
                throw new ShopServer.Failure(1, "您的认证正在审核中");
            }
            Map<String, Object> certification = new LinkedHashMap<>();
            certification.put("userid", user.get("userid"));
            String[] fields = {"name", "真实姓名", "idcard", "身份证号码", "shop_name", "超市名称",
                    "license_number", "营业执照注册号", "address", "超市地址", "idphoto_front", "身份证正面照",
                    "idphoto_back", "身份证反面照", "license_photo", "营业执照照片"};
            for (int i = 0; i < fields.length; i += 2) {
                certification.put(fields[i], request.required(fields[i], "请填写" + fields[i + 1]));
            }
            certification.put("status", 0);
            ShopEntry.review(certification, user, null);
            user.put("shop_status", new int[]{2, 1, 3}[(Integer) certification.get("status")]);
            server.store.table("certifications").removeIf(row -> row.get("userid").equals(user.get("userid")));
            server.store.table("certifications").add(certification);
            return ShopServer.data("msg", "提交成功，请等待审核");
        });
    }
}
