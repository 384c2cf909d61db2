/*
 * Exercises the seller's order screens under Robolectric: lists by state with paging, an order's
 * detail, shipping, and refund requests. Each test starts activities with Intents and waits until
 * their request list is empty before reading views. Some tests first change the store behind
 * server, by adding orders or clearing express companies, to set up the case. Outcomes are checked
 * in the orders, order_logistics, refunds and users tables, and in one direct API call. Touch,
 * scrolling and dialogs are driven through MotionEvents and by walking view trees.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.CaptureActivity;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.Store;

/** A seller's orders by state, shipping an order, and answering refund requests. */
public class SellerOrderTest extends AppTestBase {

    @Before
    public void signInAsTheSeller() {
        // Runs before each test, so the lists hold the orders of seller 3.
        SpUtils.put("user_id", "3");
    }

    @Test
    public void ordersByStateInPagesAndOneOrderWithTheBuyersPhoneMasked() {
        // Unpaid orders enough for two pages, the older ones copies of the newest.
        List<Map<String, Object>> orders = server.store.table("orders");
        // Counts seller 3's orders whose status is "1" (m_id compared through Store.text). The
        // loop adds copies of order 1401 until there are 21, one more than the first page holds.
        long unpaid = orders.stream().filter(o -> "3".equals(Store.text(o.get("m_id"))) && "1".equals(o.get("status"))).count();
        for (long i = unpaid; i < 21; i++) {
            Map<String, Object> older = new HashMap<>(server.store.find("orders", "id", 1401));
            // Ids from 1500 plus the loop index keep each copy distinct from the others and from
            // the seeded ids.
            older.put("id", 1500.0 + i);
            older.put("addtime", "2026-11-01 09:00:00");
            orders.add(older);
        }
        SellerOrderActivity list = start(SellerOrderActivity.class, new Intent().putExtra("state", 2));
        // State 2 opens the tab whose first order, 2026121801402, offers shipping.
        waitFor(() -> list.getRequests().isEmpty());
        assertEquals("订单号 2026121801402", text(row(list, 0), R.id.tv_order_num));
        assertEquals("买家：顾客小王", text(row(list, 0), R.id.tv_buyer));
        assertEquals("共2件商品", text(row(list, 0), R.id.item_order_number));
        assertEquals("发货", text(row(list, 0), R.id.btn_operate));

        tap(list.findViewById(R.id.btn_not_pay));
        waitFor(() -> list.getRequests().isEmpty());
        RecyclerView rows = list.findViewById(R.id.order_list);
        // The first load shows 20 of the 21 unpaid orders. The pull-up then brings the 21st.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("关闭交易", text(row(list, 0), R.id.btn_operate));
        pullUp(list, rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 21);

        // pullUp left the list at its end, so row 0 has no view. Scrolling back and idling lays it
        // out before row() reads it.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(row(list, 0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The detail receives the order's status "1" as statueCode.
        assertEquals("1", opened.getStringExtra("statueCode"));
        SellerOrderDetailActivity detail = start(SellerOrderDetailActivity.class, opened);
        waitFor(() -> detail.getRequests().isEmpty());
        assertEquals("待付款", text(detail, R.id.tv_order_info));
        assertEquals("王小明  139****5678", text(detail, R.id.tv_receiver_info));
        assertEquals("浙江省杭州市西湖区北山街8号2幢101室", text(detail, R.id.tv_receive_address));
        tap(detail.findViewById(R.id.iv_phone));
        // The receiver line masks the middle digits, but the phone icon dials the full number.
        assertEquals("tel:13912345678", shadowOf(detail).getNextStartedActivity().getDataString());

        tap(detail.findViewById(R.id.btn_operate));
        waitFor(() -> text(detail, R.id.tv_order_info).equals("已关闭"));
        assertEquals("交易已关闭", ShadowToast.getTextOfLatestToast());
        // Closing the trade hides the operation bar, since a closed order has no action left.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_operate).getVisibility());
    }

    @Test
    public void aPaidOrderIsShippedWithAPickedWayAndAScannedCode() {
        // Scanning starts only with these permissions granted, so they are granted before the scan
        // icon is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SellerDeliverActivity deliver = start(SellerDeliverActivity.class, new Intent().putExtra("orderId", "1402"));
        waitFor(() -> deliver.getRequests().isEmpty());
        assertEquals("浙江省杭州市西湖区北山街8号2幢101室", text(deliver, R.id.tv_address));
        assertEquals("请尽快发货", text(deliver, R.id.tv_remark));

        tap(deliver.findViewById(R.id.rl_company));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
        ArrayList<View> confirm = new ArrayList<>();
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
        assertEquals("顺丰速运", text(deliver, R.id.tv_company));

        tap(deliver.findViewById(R.id.iv_scan));
        // The scan is started for a result. The test feeds back result_type 1 and the code string,
        // and the activity puts that code into et_code.
        ShadowActivity.IntentForResult scan = shadowOf(deliver).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(deliver).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "SF1234567890"));
        assertEquals("SF1234567890", ((EditText) deliver.findViewById(R.id.et_code)).getText().toString());

        tap(deliver.findViewById(R.id.btn_deliver));
        waitFor(deliver::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // The customer's order is shipped with its logistics record, and the deliverers' open list has it.
        assertEquals("3", server.store.find("orders", "id", 1402).get("status"));
        Map<String, Object> logistics = server.store.find("order_logistics", "order_id", 1402);
        assertEquals("顺丰速运", logistics.get("name"));
        assertEquals("SF1234567890", logistics.get("delivery_code"));
        // Queries the delivery order list the way the app does, blocking on the first emission,
        // and looks for the shipped order's number in data.list.
        Map<?, ?> open = (Map<?, ?>) RetrofitFactory.createApi().getDeliveryOrderList("2", 1).toBlocking().first().get("data");
        assertTrue(((List<?>) open.get("list")).stream().anyMatch(row -> "2026121801402".equals(((Map<?, ?>) row).get("order_no"))));
    }

    @Test
    public void confirmingTheWayPickerWithNoWaysLeavesTheWayUnpicked() {
        // With no companies the picker has no values to confirm. The company label keeps its
        // prompt, and shipping is refused with a toast.
        server.store.table("express_companies").clear();
        SellerDeliverActivity deliver = start(SellerDeliverActivity.class, new Intent().putExtra("orderId", "1402"));
        waitFor(() -> deliver.getRequests().isEmpty());
        tap(deliver.findViewById(R.id.rl_company));
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
        assertEquals("请选择物流公司", text(deliver, R.id.tv_company));
        tap(deliver.findViewById(R.id.btn_deliver));
        assertEquals("请先选择物流公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refuseAndRefundNowEachDoWhatTheirButtonSays() {
        SellerRefundActivity list = start(SellerRefundActivity.class, new Intent());
        waitFor(() -> list.getRequests().isEmpty());
        // Row 0 is the request for order 1406, row 1 the one for order 1407.
        assertEquals("订单编号 2026121401406", text(row(list, 0), R.id.tv_refund_id));
        assertEquals("立即退款", text(row(list, 0), R.id.btn_operate));

        tap(row(list, 0).findViewById(R.id.btn_refuse));
        waitFor(() -> text(row(list, 0), R.id.tv_refund_id).equals("订单编号 2026121301407"));
        // Refusing pays nothing, so user 1's balance stays 500, and order 1406 goes back to status
        // "2".
        assertEquals(500.0, balance(), 0.001);
        assertEquals("2", server.store.find("orders", "id", 1406).get("status"));

        tap(row(list, 0).findViewById(R.id.btn_operate));
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.order_list)).getAdapter().getItemCount() == 0);
        // Refunding order 1407 adds its 10.00 to the balance, so 500 becomes 510. The order's
        // status becomes "8".
        assertEquals(510.0, balance(), 0.001);
        assertEquals("8", server.store.find("orders", "id", 1407).get("status"));

        tap(list.findViewById(R.id.btn_refused));
        waitFor(() -> list.getRequests().isEmpty());
        // The refused tab shows order 1406 without its operation bar.
        assertEquals("订单编号 2026121401406", text(row(list, 0), R.id.tv_refund_id));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_operate).getVisibility());
    }

    @Test
    public void oneRefundRequestIsRefundedFromItsDetail() {
        SellerRefundActivity list = start(SellerRefundActivity.class, new Intent());
        waitFor(() -> list.getRequests().isEmpty());
        // Row 1 is the same 10.00 request as in the list test. From its detail it yields the same
        // 500 to 510 balance.
        tap(row(list, 1));
        SellerRefundDetailActivity detail = start(SellerRefundDetailActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> detail.getRequests().isEmpty());
        assertEquals("待审核", text(detail, R.id.tv_refund_info));
        assertEquals("退款金额：10.00", text(detail, R.id.tv_refund_price));
        assertEquals("货物状态：已收货", text(detail, R.id.tv_good_state));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_imgs)).getAdapter().getItemCount());

        tap(detail.findViewById(R.id.btn_operate));
        waitFor(detail::isFinishing);
        assertEquals(510.0, balance(), 0.001);
        assertEquals("2", server.store.find("refunds", "id", 1402).get("refund_status"));
    }

    private static double balance() {
        // Reads user 1's balance, whatever type the store holds it as, through Store.text and
        // parses it.
        return Double.parseDouble(Store.text(server.store.find("users", "userid", 1).get("balance")));
    }

    /** Scrolls the list to its end and pulls it up, as the user does to see the next page. */
    private static void pullUp(BaseActivity activity, RecyclerView rows) {
        // Scrolls to the last loaded row so the refresh layout can load more.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.order_refreshlayout);
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // All three events share one timestamp at x 100. The pointer goes down at y 300 and
            // moves and lifts at y 100, a 200-pixel upward drag.
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }

    private static View row(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.order_list);
        // Returns null if that position is not laid out on screen, unlike the holder lookup of the
        // other test class.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static View find(View root, Class<?> type) {
        // Depth-first search that returns the first match in pre-order, the root included, or null
        // when no view of the type exists.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
