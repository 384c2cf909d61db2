/*
 * Part of the stand-in shop server: the Shop_Home domain (the home page's sections).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopHome {

    static void register(ShopServer server) {
        server.on("Shop_Home.GetHomeHotMemberShop", request -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> shop : server.store.table("member_shops")) {
                if ("1".equals(Store.text(shop.get("is_hot")))) {
                    hot.add(shop);
                }
            }
            hot.sort(Comparator.comparingDouble((Map<String, Object> shop) -> (Double) shop.get("favorite_num")).reversed());
            return ShopServer.data("info", hot);
        });
    }
}
