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
}
