package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 18, jobs 1-4: the product page and the cart, orders and mine tabs. */
public class CustomerRingTest extends AppTestBase {

    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
    }

    @Test
    public void theProductPagePicksASkuAddsToCartBuysCollectsAndOpensTheShopAndChat() {
        GoodInfoActivity good = start(GoodInfoActivity.class, new Intent().putExtra("goodId", "101"));
        waitFor(() -> "1001".equals(ReflectionHelpers.getField(good, "skuId")));
        tap(good.findViewById(R.id.tv_add_shopcart));
        View popup = ReflectionHelpers.getField(good, "guigeView");
        RecyclerView specs = popup.findViewById(R.id.pop_recycler_guige);
        layout(specs);
        ViewGroup values = specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flowlayout);
        tap(values.getChildAt(1).findViewById(R.id.tv_guige));
        assertEquals("1002", ReflectionHelpers.getField(good, "skuId"));
        tap(popup.findViewById(R.id.btn_guige_confirm));
        waitFor(() -> server.store.find("cart", "sku_id", "1002") != null);

        tap(good.findViewById(R.id.tv_buy));
        tap(popup.findViewById(R.id.btn_guige_confirm));
        waitFor(() -> shadowOf(good).peekNextStartedActivity() != null);
        Intent buy = shadowOf(good).getNextStartedActivity();
        assertEquals(PublishOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1002", buy.getStringExtra("skuId"));

        tap(good.findViewById(R.id.ll_collect));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(good.findViewById(R.id.ll_collect));
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(good.findViewById(R.id.tv_goto_shop));
        assertEquals("3", shadowOf(good).getNextStartedActivity().getStringExtra("shopId"));
        tap(good.findViewById(R.id.ll_chat));
        Intent chat = shadowOf(good).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("shopId"));
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
