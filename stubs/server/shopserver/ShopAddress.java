/*
 * Part of the stand-in shop server: the Shop_Address domain (a user's delivery addresses, one of
 * them the default). Rows of the "addresses" table carry their owner's userid; ids and is_default
 * are sent as text, which is how the screens compare them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopAddress {

    private static final String[] FIELDS = {"full_name", "tel", "prov", "city", "area", "address",
            "house_number", "latitude", "longitude"};

    static void register(ShopServer server) {
        Store store = server.store;
        server.on("Shop_Address.GetAllAddress", request -> ShopServer.data("info", own(store, request.user())));
        server.on("Shop_Address.GetAddress", request -> ShopServer.data("info", find(store, request)));
        server.on("Shop_Address.AddShopAddress", request -> {
            Map<String, Object> user = request.user();
            checkRequired(request);
            Map<String, Object> row = new LinkedHashMap<>();
            long id = 0;
            for (Map<String, Object> other : store.table("addresses")) {
                id = Math.max(id, Long.parseLong(Store.text(other.get("id"))));
            }
            row.put("id", String.valueOf(id + 1));
            row.put("userid", Store.text(user.get("userid")));
            for (String field : FIELDS) {
                row.put(field, request.param(field) == null ? "" : request.param(field));
            }
            // A user's first address becomes the default.
            row.put("is_default", own(store, user).isEmpty() ? "1" : "0");
            store.table("addresses").add(row);
            return ShopServer.data("msg", "添加成功");
        });
        server.on("Shop_Address.EditAddress", request -> {
            Map<String, Object> row = find(store, request);
            checkRequired(request);
            // Fields the app leaves out keep their values.
            for (String field : FIELDS) {
                if (request.param(field) != null) {
                    row.put(field, request.param(field));
                }
            }
            return ShopServer.data("msg", "修改成功");
        });
        server.on("Shop_Address.DelDefaultAddress", request -> {
            store.table("addresses").remove(find(store, request));
            return ShopServer.data("msg", "删除成功");
        });
        server.on("Shop_Address.GetDefaultAddress", request -> {
            for (Map<String, Object> row : own(store, request.user())) {
                if ("1".equals(row.get("is_default"))) {
                    return ShopServer.data("info", row);
                }
            }
            throw new ShopServer.Failure(1, "暂无默认地址");
        });
        server.on("Shop_Address.EditDefaultAddress", request -> {
            Map<String, Object> chosen = find(store, request);
            for (Map<String, Object> row : own(store, request.user())) {
                row.put("is_default", row == chosen ? "1" : "0");
            }
            return ShopServer.data("msg", "设置成功");
        });
    }

    /** The user's addresses, in the order they were added. */
    static List<Map<String, Object>> own(Store store, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table("addresses")) {
            if (Store.text(row.get("userid")).equals(Store.text(user.get("userid")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The address the request's id names, which must be the signed-in user's. */
    private static Map<String, Object> find(Store store, Request request) {
        String id = request.required("id", "请选择地址");
        for (Map<String, Object> row : own(store, request.user())) {
            if (Store.text(row.get("id")).equals(id)) {
                return row;
            }
        }
        throw new ShopServer.Failure(1, "地址不存在");
    }

    private static void checkRequired(Request request) {
        request.required("full_name", "请填写收货人姓名");
        request.required("tel", "请填写联系电话");
        request.required("prov", "请选择所在地区");
        request.required("address", "请填写详细地址");
    }
}
