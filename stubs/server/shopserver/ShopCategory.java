/*
 * Part of the stand-in shop server: the Shop_Category domain (the goods' category tree, the
 * platform's goods_category table that the sellers publish under: id, name, down).
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ShopCategory {

    static void register(ShopServer server) {
        server.on("Shop_Category.GetCategoryList", request -> ShopServer.data("info", server.store.table("goods_category")));
    }

    /** The category and every category below it. */
    static List<String> subtree(Store store, String id) {
        List<String> ids = new ArrayList<>();
        collect(store.table("goods_category"), id, false, ids);
        return ids;
    }

    private static void collect(List<Map<String, Object>> level, String id, boolean inside, List<String> ids) {
        if (level == null) {
            return;
        }
        for (Map<String, Object> category : level) {
            boolean in = inside || Store.text(category.get("id")).equals(id);
            if (in) {
                ids.add(Store.text(category.get("id")));
            }
            collect((List<Map<String, Object>>) category.get("down"), id, in, ids);
        }
    }
}
