package com.dallafen.shopping.ui.client.activity;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The customer of the order tests, signed in, with the order events the screens post. */
public abstract class OrderTestBase extends AppTestBase {

    protected final List<OrderEvent> events = new ArrayList<>();

    @Subscribe
    public void onOrderEvent(OrderEvent event) {
        events.add(event);
    }

    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
        EventBus.getDefault().register(this);
    }

    @After
    public void signOut() {
        EventBus.getDefault().unregister(this);
    }

    /** A sku of the seed's good 101 (1001, 1002 in its list), where its stock is kept. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> appleSku(int index) {
        return ((List<Map<String, Object>>) server.store.find("goods", "id", "101").get("sku_list")).get(index);
    }
}
