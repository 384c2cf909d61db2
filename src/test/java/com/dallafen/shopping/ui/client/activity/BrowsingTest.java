/*
 * Exercises the shopping screens a signed-in customer browses: search into the goods list and
 * cart, the price filter drawer, the flash sale's slots, paging and sold-out mark, shop pages and
 * following, favourites, and the red-envelope campaign. Several tests change tables in the store
 * before starting an activity, and the list they add to is the one the replies are built from.
 * texts flattens a view tree into newline-joined strings that the assertions search. slide and
 * pullUp stand in for a drawer animation and a pull gesture that Robolectric would not run by
 * itself.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Search and goods list, flash sale, shops, favourites, campaigns. */
public class BrowsingTest extends AppTestBase {

    @Before
    public void signIn() {
        // Signs in as user 1; `type` is stored as the int 1.
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
    }

    @Test
    public void searchOpensTheGoodsListWhichAddsToTheCart() {
        SearchActivity search = start(SearchActivity.class, new Intent());
        // The hot words in the flow layout arrive in a reply, so one of them is awaited before
        // searching.
        waitFor(() -> texts(search.findViewById(R.id.flowlayout)).contains("脐橙"));
        ((EditText) search.findViewById(R.id.et_search)).setText("苹果");
        tap(search.findViewById(R.id.ll_search));
        // Searching only starts GoodListActivity; the test starts it itself later with this
        // intent.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), next.getComponent().getClassName());
        // History is kept under indexed keys; key 0 holds the term just searched.
        assertEquals("苹果", SpUtils.get("search_history_0", ""));
        tap(search.findViewById(R.id.ll_delete));
        // The clear-history confirmation is a popup window, not a dialog, so it is found through
        // the application's shadow.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        // The size key is reset to 0; the default of -1 would show up if it were missing.
        assertEquals(0, SpUtils.get("search_history_size", -1));

        GoodListActivity list = start(GoodListActivity.class, next);
        RecyclerView goods = list.findViewById(R.id.recycler_good);
        waitFor(() -> texts(goods).contains("红富士苹果"));
        // The "苹果" results must not include the oranges.
        assertTrue(!texts(goods).contains("脐橙"));
        // The cart row count before the tap; the wait below needs it to grow.
        int before = server.store.table("cart").size();
        tap(goods.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_add_to_shopcart));
        waitFor(() -> server.store.table("cart").size() > before);
    }

    @Test
    public void theFilterPanelKeepsTheGoodsInsideThePriceRange() {
        GoodListActivity list = start(GoodListActivity.class, new Intent().putExtra("shopId", "3"));
        RecyclerView goods = list.findViewById(R.id.recycler_good);
        // Without a filter this shop shows both apples and oranges.
        waitFor(() -> texts(goods).contains("红富士苹果") && texts(goods).contains("赣南脐橙"));
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        View panel = list.findViewById(R.id.layout_drawer);
        tap(list.findViewById(R.id.btn_menu));
        // Opening the drawer slides it, and slide runs that to its end so isDrawerOpen turns true.
        slide(drawer);
        waitFor(() -> drawer.isDrawerOpen(panel));
        type(list, R.id.edit_min_price, "20");
        type(list, R.id.edit_max_price, "30");
        tap(list.findViewById(R.id.tv_confirm));
        // Confirming closes the drawer, which must also be slid to its end.
        slide(drawer);
        // the shop's goods at 29.90, 29.90 and 25; its oranges at 19.50 and 45 are left out
        waitFor(() -> !drawer.isDrawerOpen(panel) && goods.getAdapter().getItemCount() == 3
                && texts(goods).contains("红富士苹果") && !texts(goods).contains("赣南脐橙"));
    }

    @Test
    public void theFlashSaleListsASlotsGoodsPageByPage() {
        // Rows added to this live list are served to the page.
        List<Map<String, Object>> goods = server.store.table("groupbuy_goods");
        Map<String, Object> first = goods.get(0);
        // Adds 21 copies of the first good to each of the four slots, so the open slot has more
        // rows than the 21 on its first page.
        for (int slot = 1; slot <= 4; slot++) {
            for (int i = 0; i < 21; i++) {
                Map<String, Object> copy = new HashMap<>(first);
                copy.put("time_id", "" + slot);
                goods.add(copy);
            }
        }
        XianshiActivity sale = start(XianshiActivity.class, new Intent());
        RecyclerView rows = sale.findViewById(R.id.recycler);
        // The first page holds exactly 21 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // Pulling up past the end loads the next page, so the count must grow past 21.
        pullUp(rows, sale.findViewById(R.id.refreshLayout));
        waitFor(() -> rows.getAdapter().getItemCount() > 21);
    }

    @Test
    public void theFlashSaleShowsItsSlotTimesAndAGoodOpensItsProductPage() {
        // the good first in every slot, so that the one running now, which the page opens on, shows it
        List<Map<String, Object>> goods = server.store.table("groupbuy_goods");
        // Each copy goes to index 0, so every slot lists this good first.
        for (int slot = 1; slot <= 4; slot++) {
            Map<String, Object> copy = new HashMap<>(goods.get(0));
            copy.put("time_id", "" + slot);
            goods.add(0, copy);
        }
        XianshiActivity sale = start(XianshiActivity.class, new Intent());
        RecyclerView times = sale.findViewById(R.id.recycler_time);
        // Four slots are shown.
        waitFor(() -> times.getChildCount() == 4);
        // texts ends each time with a newline, and (?s) lets .* run across lines, so the four
        // times must appear in this order.
        assertTrue(texts(times).matches("(?s)08:00\n.*12:00\n.*18:00\n.*20:00\n.*"));
        RecyclerView rows = sale.findViewById(R.id.recycler);
        waitFor(() -> texts(rows).contains("烟台红富士苹果"));
        // The row at position 1 is the copied good; its buy button opens the product page with
        // goodId "1".
        View good = rows.getLayoutManager().findViewByPosition(1);
        tap(good.findViewById(R.id.tv_buy));
        Intent page = shadowOf(sale).getNextStartedActivity();
        assertEquals("1", page.getStringExtra("goodId"));
        GoodInfoActivity info = start(GoodInfoActivity.class, page);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("烟台红富士苹果"));
    }

    @Test
    public void onlyTheSoldOutFlashSaleGoodShowsTheSoldOutMark() {
        // in every slot, so that the one running now, which the page opens on, shows them: the
        // good with 12 of 20 sold, then a copy of it sold out
        List<Map<String, Object>> goods = server.store.table("groupbuy_goods");
        // The good copied below; its 12 of 20 sold sets the selling copy.
        Map<String, Object> apples = goods.get(0);
        for (int slot = 1; slot <= 4; slot++) {
            Map<String, Object> selling = new HashMap<>(apples);
            selling.put("time_id", "" + slot);
            Map<String, Object> soldOut = new HashMap<>(selling);
            // A sales count of 20 equals the stock, so this copy is sold out.
            soldOut.put("sales_num", "20");
            goods.add(0, soldOut);
            // Added after its sold-out twin at index 0, so in each slot the selling copy comes
            // just before the sold-out one.
            goods.add(0, selling);
        }
        XianshiActivity sale = start(XianshiActivity.class, new Intent());
        RecyclerView rows = sale.findViewById(R.id.recycler);
        // Position 1 is the selling copy and must hide the mark.
        waitFor(() -> rows.getLayoutManager().findViewByPosition(1) != null);
        assertEquals(View.GONE, rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_sold_out).getVisibility());
        // Position 2, the sold-out copy, may not be laid out yet, so the list is scrolled to it
        // first.
        rows.scrollToPosition(2);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(2) != null);
        assertEquals(View.VISIBLE, rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.iv_sold_out).getVisibility());
    }

    @Test
    public void aPromotionsShopOpensItsPageWhichTheUserFollows() {
        // Promotion "2" must list more than one shop.
        ShopListActivity shops = start(ShopListActivity.class,
                new Intent().putExtra("promotionId", "2").putExtra("name", "促销"));
        RecyclerView rows = shops.findViewById(R.id.recycler);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);

        // The page is ready once the shop name and its goods have both loaded.
        ShopInfo2Activity shop = start(ShopInfo2Activity.class, new Intent().putExtra("shopId", "3"));
        waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_name)).length() > 0
                && ((RecyclerView) shop.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        int before = server.store.table("shop_favorites").size();
        // Following the shop adds one row to shop_favorites.
        tap(shop.findViewById(R.id.tv_guanzhu));
        waitFor(() -> server.store.table("shop_favorites").size() == before + 1);

        // ShopInfoActivity must also load shop 3's name and goods.
        ShopInfoActivity older = start(ShopInfoActivity.class, new Intent().putExtra("shopId", "3"));
        waitFor(() -> ((TextView) older.findViewById(R.id.tv_shop_name)).length() > 0
                && ((RecyclerView) older.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void favouritesListAndRemoveAGood() {
        // A favourite of user 1 for good 101, which the list shows as "红富士苹果".
        Map<String, Object> row = new HashMap<>();
        row.put("userid", "1");
        row.put("goods_id", "101");
        server.store.table("goods_favorites").add(row);
        CollectionActivity collection = start(CollectionActivity.class, new Intent());
        RecyclerView rows = collection.findViewById(R.id.collection_recyler);
        waitFor(() -> texts(rows).contains("红富士苹果"));
        tap(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_cancel_collect));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Both the store row and the list row must be gone.
        waitFor(() -> server.store.table("goods_favorites").isEmpty() && rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theCampaignShowsTheEnvelopesAndTheRanking() {
        GrabRedEnvelopeActivity grab = start(GrabRedEnvelopeActivity.class, new Intent());
        waitFor(() -> ((TextView) grab.findViewById(R.id.tv_info)).length() > 0);
        // iv2 opens the user's own envelopes.
        tap(grab.findViewById(R.id.iv2));
        Intent next = shadowOf(grab).getNextStartedActivity();
        assertEquals(MyRedEnvolopesActivity.class.getName(), next.getComponent().getClassName());
        MyRedEnvolopesActivity mine = start(MyRedEnvolopesActivity.class, next);
        waitFor(() -> ((TextView) mine.findViewById(R.id.tv_limit_time_hb)).length() > 0);
        tap(mine.findViewById(R.id.btn_get_popular_envolopes));
        // The ranking screen is started with the intent the envelopes page started.
        PopularRankActivity rank = start(PopularRankActivity.class, shadowOf(mine).getNextStartedActivity());
        // the ranking shows empty rows until the reply lands; the rules are the last it fills
        waitFor(() -> shadowOf((WebView) rank.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        // the user's place, and the campaign's rules below the ranking
        assertEquals("第2名", text(rank, R.id.tv_rank));
        // The rules are given to the WebView as HTML data, read back through the shadow's last
        // loadDataWithBaseURL.
        assertEquals("限时红包与人气红包可在下单时抵扣",
                shadowOf((WebView) rank.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Depth-first, it joins the text of every TextView in the tree, EditTexts and Buttons
     * included, each followed by a newline; other leaves add nothing. For example, a group holding
     * "08:00" and "12:00" gives "08:00\n12:00\n".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Runs the drawer's slide to its end: drawing moves it, and Robolectric draws no frames. */
    private static void slide(DrawerLayout drawer) {
        // Idling the main looper for a second runs the messages queued by the slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is the call drawing would make; it moves the drawer to where its slide
        // should be.
        drawer.computeScroll();
    }

    /** Scrolls the list to its end and pulls it up, as the user does to see the next page. */
    private static void pullUp(RecyclerView rows, View layout) {
        // The last item is brought on screen so that the pull reads as one past the end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Idling lets the scroll's layout happen before the touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down at y 300, move to y 100, up at y 100, all at x 100: a 200-pixel upward drag with
        // one timestamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }
}
