/*
 * Robolectric tests that drive the deliverer's screens against the test server's in-memory store
 * and check both what the screens show and what the store holds afterwards. Before each test,
 * signIn writes the deliverer's user id and type. The tests then open the order detail, goods
 * detail, map, order history and open-order list, and act on them through taps and touch gestures.
 * Some tests change the store while a screen is open so the server answers differently: an order
 * already taken, or a broken row. The helpers lay lists out at a fixed size so their rows exist,
 * and seed extra orders so paging has a second page.
 */
package com.dallafen.shopping.ui.deliver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.service.LocationService;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.deliver.fragment.OrderListFragment;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A deliverer's order detail, goods, map and order history. */
public class DeliverOrdersTest extends AppTestBase {

    /**
     * Runs before every test, so each screen starts as deliverer "2" with type 2, the same pair
     * the other deliverer tests write; sellers use type 1.
     */
    @Before
    public void signIn() {
        SpUtils.put("user_id", "2");
        SpUtils.put("type", 2);
    }

    @Test
    public void orderDetailShowsBothAddressesDialsBothPhonesAndTakesTheOrderThrough() {
        // detail returns only once the status label has text, so every field read below is already
        // filled from the server.
        DeliverOrderDetailActivity detail = detail("1");
        assertEquals("鲜果铺", text(detail, R.id.del_detail_starting_name_txt));
        assertEquals("浙江省杭州市拱墅区武林广场1号", text(detail, R.id.del_detail_starting_address_txt));
        assertEquals("王小明", text(detail, R.id.del_detail_end_name_txt));
        assertEquals("浙江省杭州市西湖区北山街8号", text(detail, R.id.del_detail_end_address_txt));
        // Income is shown with a currency sign and two decimals, and weight as a count plus
        // kilograms.
        assertEquals("¥6.00", text(detail, R.id.del_details_income_txt));
        assertEquals("共3件,重量6.5kg", text(detail, R.id.del_details_weight_txt));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.del_details_recycler)).getAdapter().getItemCount());

        // Each phone field starts a dial intent with a tel: URI. The pickup side gives the shop's
        // number and the drop-off side gives the customer's, so the two URIs must differ.
        tap(detail.findViewById(R.id.del_detail_starting_number_txt));
        assertEquals("tel:13800000003", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.del_detail_end_number_txt));
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());

        // Taking the order moves the label through three states. Each is waited on because every
        // step is a server call answered asynchronously. The same payment button drives the last
        // two steps, and its label changes to 确认送达 in between.
        tap(detail.findViewById(R.id.del_submit_but));
        waitFor(() -> text(detail, R.id.del_details_delivery_txt).equals("待取货"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        tap(detail.findViewById(R.id.del_details_order_payment_but));
        waitFor(() -> text(detail, R.id.del_details_delivery_txt).equals("配送中"));
        assertEquals("确认送达", text(detail, R.id.del_details_order_payment_but));
        tap(detail.findViewById(R.id.del_details_order_payment_but));
        waitFor(() -> text(detail, R.id.del_details_delivery_txt).equals("已送达"));
        // After delivery the logistics list holds three steps, with the newest one, 订单已送达, in row
        // 0.
        RecyclerView steps = detail.findViewById(R.id.del_logistics_list);
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("订单已送达", rowText(steps, 0, R.id.del_logistics_degree));
        assertEquals("PS2026121800011", text(detail, R.id.del_logistics_number));
    }

    @Test
    public void anOrderAnotherDelivererTookCannotBeTaken() {
        DeliverOrderDetailActivity detail = detail("1");
        // The store is changed after the screen has loaded. The screen still shows the order as
        // open, but the server now sees status "3", the status a successful take leaves in the
        // open-order test. Taking must therefore fail with a toast, and the label must stay 待接单.
        server.store.find("delivery_orders", "id", "1").put("delivery_status", "3");
        tap(detail.findViewById(R.id.del_submit_but));
        waitFor(() -> "该订单已被接走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待接单", text(detail, R.id.del_details_delivery_txt));
    }

    @Test
    public void goodsDetailListsTheOrdersGoods() {
        DeliverOrderDetailActivity detail = detail("1");
        // The goods screen is started with the very intent the detail fired, so it gets the
        // order's extras as the detail set them.
        tap(detail.findViewById(R.id.del_detail_commodity_layout));
        DeliverGoodInfoDetailActivity goods = start(DeliverGoodInfoDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView shops = goods.findViewById(R.id.detailed_list);
        assertEquals("鲜果铺", rowText(shops, 0, R.id.item_detailed_name));
        // Each shop row nests its own list of SKU rows; here the first shop has two.
        RecyclerView skus = row(shops, 0).findViewById(R.id.item_detailed_list);
        assertEquals(2, skus.getAdapter().getItemCount());
        assertEquals("红富士苹果", rowText(skus, 0, R.id.item_commodity_name_txt));
        assertEquals("规格:5斤装", rowText(skus, 0, R.id.item_commodity_specifications_txt));
        assertEquals("¥29.9", rowText(skus, 0, R.id.item_commodity_value_txt));
        assertEquals("x2", rowText(skus, 0, R.id.item_commodity_number_txt));
    }

    @Test
    public void mapPlansTheRouteToTheAddressAndHandsItToBaiduMap() {
        // The location permissions are granted before the map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        DeliverOrderDetailActivity detail = detail("1");
        tap(detail.findViewById(R.id.del_detail_end_address_layout));
        DeliverMapActivity map = start(DeliverMapActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("王小明", text(map, R.id.map_shops_name_txt));
        assertEquals("浙江省杭州市西湖区北山街8号", text(map, R.id.map_shops_address_txt));
        // Robolectric only records started services, so the test builds the service from the
        // intent the map started and sends it one start command to produce a location fix.
        Robolectric.buildService(LocationService.class, shadowOf(map).getNextStartedService()).create().startCommand(0, 1);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // a start marker, an end marker and the line (each location fix draws the route again)
        waitFor(() -> baiduMap.getOverlays().size() >= 3);
        List<Overlay> overlays = baiduMap.getOverlays();
        // The start marker sits exactly at the fix, the same latitude the navigation intent later
        // sends as origin, so the tolerance can be 1e-6.
        assertEquals(30.2741, ((Marker) overlays.get(0)).getPosition().latitude, 1e-6);
        // the drop-off, converted from the server's coordinates to the map's (about 600 m north-east)
        assertEquals(30.2650, ((Marker) overlays.get(1)).getPosition().latitude, 1e-3);
        // Converted coordinates are only checked to 1e-3, which here is about 100 m.
        assertEquals(120.1585, ((Marker) overlays.get(1)).getPosition().longitude, 1e-3);
        // The third overlay is the route line, recognised by its colour.
        assertEquals(Color.parseColor("#40a2fe"), ((PolylineOptions) overlays.get(2).getOptions()).getColor());

        tap(map.findViewById(R.id.map_but));
        assertEquals("请先下载百度地图", ShadowToast.getTextOfLatestToast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.baidu.BaiduMap";
        shadowOf(map.getPackageManager()).installPackage(app);
        tap(map.findViewById(R.id.map_but));
        assertTrue(shadowOf(map).getNextStartedActivity().getDataString()
                .startsWith("baidumap://map/direction?&origin=30.2741,120.1636&destination=30.26"));
    }

    @Test
    public void myOrdersListsTheDeliverersOrdersByStateInPages() {
        // Seeds twenty copies of order "5", each linked to deliverer "2" through an
        // order_deliveries row. "10" + i gives ids "100" to "109", then "1010" to "1019". The
        // first page shows exactly 20 rows. Pulling up at the end brings the total to 23, so the
        // deliverer's seeded history adds 3 rows.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> order = new LinkedHashMap<>(server.store.find("delivery_orders", "id", "5"));
            order.put("id", "10" + i);
            server.store.table("delivery_orders").add(order);
            server.store.table("order_deliveries").add(Map.of("id", "10" + i, "order_id", "10" + i, "userid", "2",
                    "taking_time", "2026-12-01 10:00:00"));
        }
        DeliverMyOrderActivity orders = start(DeliverMyOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("李华", rowText(list, 0, R.id.tv_name_send_loc));
        // The list is scrolled to its end first, so the pull-up lands where loading more is
        // triggered.
        list.scrollBy(0, 100000);
        pullUp(orders.findViewById(R.id.refreshlayout));
        waitFor(() -> list.getAdapter().getItemCount() == 23);

        // rl_state opens a popup of states, and pop_tv2 narrows the list to two rows. The second
        // row's detail button starts the detail with orderId "4".
        tap(orders.findViewById(R.id.rl_state));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tv2));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("浙江省杭州市上城区解放东路18号", rowText(list, 1, R.id.tv_address_send));
        tap(row(list, 1).findViewById(R.id.tv_order_detail));
        assertEquals("4", shadowOf(orders).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void openOrdersAreListedInPagesAndOneIsTaken() {
        // The helper returns once 20 open orders are shown. Pulling up adds the remaining 2, one
        // page of 20 followed by a page of 2.
        OrderListFragment fragment = openOrdersWithASecondPage();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        assertEquals("浙江省杭州市西湖区北山街8号", rowText(list, 0, R.id.tv_address_send));
        list.scrollBy(0, 100000);
        pullUp(fragment.getView().findViewById(R.id.refreshlayout));
        waitFor(() -> list.getAdapter().getItemCount() == 22);

        list.scrollToPosition(0);
        // Accepting row 0 opens a confirm dialog, and only the dialog's confirm sends the take.
        // The wait is for 20 rows, not 21: after the take the list holds a first page of 20. The
        // store check shows that row 0 was order "1".
        tap(row(list, 0).findViewById(R.id.tv_accept_order));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 20 && "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.store.find("delivery_orders", "id", "1").get("delivery_status"));
    }

    @Test
    public void aFailedNextPageOfOpenOrdersIsRetriedAsTheNextPage() {
        OrderListFragment fragment = openOrdersWithASecondPage();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        // the next page fails on the server (a broken row), and the error's retry asks again
        synchronized (server.store) {
            // Both store changes are made while holding the store's monitor, so they do not
            // interleave with other code that synchronizes on the same store.
            server.store.table("delivery_orders").add(null);
        }
        list.scrollBy(0, 100000);
        pullUp(fragment.getView().findViewById(R.id.refreshlayout));
        // The error is shown on the Host activity's LoadingLayout, which covers the list rather
        // than living inside the fragment.
        LoadingLayout cover = ((Host) fragment.getActivity()).getLoadingLayout();
        waitFor(cover::isShowingError);
        synchronized (server.store) {
            server.store.table("delivery_orders").remove(null);
        }
        // The loop overwrites retry with each visible child, so the last visible child of the
        // cover wins. If none is visible, retry stays null.
        View retry = null;
        for (int i = 0; i < cover.getChildCount(); i++) {
            retry = cover.getChildAt(i).getVisibility() == View.VISIBLE ? cover.getChildAt(i) : retry;
        }
        tap(retry);
        // Waiting for at least 22 and then asserting exactly 22 catches a retry that appends the
        // same rows twice. The retry must ask for the page that failed, not start over.
        waitFor(() -> list.getAdapter().getItemCount() >= 22);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /** A bare screen that holds the order list alone, without DeliverMainActivity's tabs. */
    public static class Host extends BaseActivity {
    }

    /** Twenty more open orders, and the open-order list alone on a screen once its first 20 rows are in. */
    private OrderListFragment openOrdersWithASecondPage() {
        // Twenty copies of open order "2", each with the same fixed billing_time, so the list has
        // more than one page.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> order = new LinkedHashMap<>(server.store.find("delivery_orders", "id", "2"));
            order.put("id", "10" + i);
            order.put("billing_time", "2026-12-01 10:00:00");
            server.store.table("delivery_orders").add(order);
        }
        // setup() takes the activity to resumed. commitNow() attaches the fragment at once, so its
        // view exists on the next line.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        OrderListFragment fragment = new OrderListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as shown to the user, as a tab pager would. The adapter may still be
        // null until the first load, hence the null check below.
        fragment.setUserVisibleHint(true);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        return fragment;
    }

    /**
     * Opens the detail for orderId and returns once the server's answer has filled the status
     * label.
     */
    private DeliverOrderDetailActivity detail(String orderId) {
        DeliverOrderDetailActivity detail = start(DeliverOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor(() -> !text(detail, R.id.del_details_delivery_txt).isEmpty());
        return detail;
    }

    /** A list row, the list laid out as on a phone's screen. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after a measure and layout pass. Laid out at
        // 720×1280, only rows that fit on that screen have holders; a position outside it returns
        // null and the .itemView call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A finger drawn upward over the list's end, which loads more. */
    private static void pullUp(View layout) {
        // Every event of one gesture shares the same down time. The finger goes down at y 400 and
        // moves to 100 within 50 ms, an upward drag of 300 px, then lifts at 100 ms.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
