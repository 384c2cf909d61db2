/*
 * Part of the stand-in shop server: the Shop_Category domain (the goods' category tree).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopCategory {

    static void register(ShopServer server) {
        server.on("Shop_Category.GetCategoryList", request -> ShopServer.data("info", children(server.store, "0")));
    }

    /** The categories under parent, each with its own children under "down" (absent for a leaf). */
    static List<Map<String, Object>> children(Store store, String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> category : store.table("categories")) {
            if (Store.text(category.get("parent_id")).equals(parent)) {
                Map<String, Object> item = ShopServer.data("id", Store.text(category.get("id")),
                        "name", category.get("name"), "image", category.get("image"));
                List<Map<String, Object>> down = children(store, Store.text(category.get("id")));
                if (!down.isEmpty()) {
                    item.put("down", down);
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The category and every category below it. */
    static List<String> subtree(Store store, String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (Map<String, Object> category : store.table("categories")) {
            if (Store.text(category.get("parent_id")).equals(id)) {
                ids.addAll(subtree(store, Store.text(category.get("id"))));
            }
        }
        return ids;
    }
}
