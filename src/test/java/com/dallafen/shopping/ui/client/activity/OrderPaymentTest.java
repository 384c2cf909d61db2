/*
 * Drives the order confirmation, payment and order-detail screens under Robolectric against the
 * test server, checking what each screen shows, the intents it starts and the rows it leaves in
 * `server.store`. The helpers build each screen the way the app reaches it. `confirm` fetches the
 * order preview through the API and hands it to `PublishOrderActivity`. `details` waits for the
 * detail load. `payment` goes through `details` and its pay button. The order events counted in
 * `events` come from the base class, which registers each test on the EventBus before it runs.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

/**
 * The screens that open the payment password screen: confirming an order, paying it, and the
 * order detail's actions.
 */
public class OrderPaymentTest extends OrderTestBase {

    @Test
    public void confirmingAnOrderShowsItsShopsAndTotalsAndCreatesItLoweringTheStock() {
        // Two units of SKU 1001 are confirmed, so the shop line and the stock checks below are for
        // quantity 2.
        PublishOrderActivity activity = confirm("1001", 2);
        assertEquals("王小明", text(activity, R.id.details_name_txt));
        assertEquals("浙江省杭州市拱墅区武林广场1号3幢201室", text(activity, R.id.details_address_txt));
        // The shop rows live in a `RecyclerView`, so the first child view is the first shop; its
        // own nested list holds the goods lines.
        View shop = ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals("鲜果铺", text(shop, R.id.details_name_txt));
        assertEquals("共2件", text(shop, R.id.details_weight_txt));
        assertEquals("¥59.80", text(shop, R.id.details_price_txt));
        // The screen total exceeds the shop line's ¥59.80 by 5.00, so the total is not just the
        // goods subtotal.
        assertEquals("¥64.80", text(activity, R.id.tv_price));
        ((RecyclerView) shop.findViewById(R.id.details_recycler)).getChildAt(0).findViewById(R.id.item_order_shopping_img).performClick();
        // The goods picture starts `GoodInfoDetailActivity`; starting it from the captured intent
        // shows that the tapped line carried the shop and quantity x2 across.
        GoodInfoDetailActivity goods = start(GoodInfoDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        View goodsShop = ((RecyclerView) goods.findViewById(R.id.detailed_list)).getChildAt(0);
        assertEquals("鲜果铺", text(goodsShop, R.id.item_detailed_name));
        assertEquals("x2", text(((RecyclerView) goodsShop.findViewById(R.id.item_detailed_list)).getChildAt(0), R.id.item_commodity_number_txt));
        ((EditText) shop.findViewById(R.id.details_message_txt)).setText("请尽快发货");
        // Confirming creates the order on the server, then finishes this screen and starts
        // payment, so the wait on `isFinishing` marks that the reply has arrived.
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The pay amount travels as a string without the trailing zero: "64.8", not "64.80".
        assertEquals("64.8", pay.getStringExtra("payMoney"));
        // The order is found by the number handed to payment under the "payMumber" extra, which
        // shows that the created row and the payment screen refer to the same order.
        Map<String, Object> order = server.store.find("orders", "order_no", pay.getStringExtra("payMumber"));
        assertEquals("1", order.get("status"));
        assertEquals("请尽快发货", order.get("m_desc"));
        // Stock is lowered when the order is created, not when it is paid: the first SKU drops by
        // the 2 ordered, to 18.
        assertEquals("18", appleSku(0).get("store_nums"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOrderForMoreThanIsLeftInStockIsRefused() {
        PublishOrderActivity activity = confirm("1002", 1);
        // The stock is emptied after the screen has loaded its preview, so only the server's check
        // at creation can refuse the order.
        appleSku(1).put("store_nums", "0");
        // Counting the orders table before the tap proves that the refusal adds no row.
        int orders = server.store.table("orders").size();
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, server.store.table("orders").size());
    }

    @Test
    public void payingWithTheBalancePaysTheOrder() {
        // Both the local flag and the server's pay password are set, so the pay button goes to
        // password entry.
        SpUtils.put("has_paypswd", "1");
        server.store.find("users", "userid", 1).put("pay_password", "123456");
        PaymentActivity activity = payment("1");
        activity.findViewById(R.id.payment_but).performClick();
        // Payment starts password entry for a result, and that result is what decides the outcome
        // here.
        ShadowActivity.IntentForResult pass = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentPassActivity.class.getName(), pass.intent.getComponent().getClassName());
        assertEquals("1", pass.intent.getStringExtra("paymentId"));
        // PaymentPassActivity pays with the pay password, then answers "payment" = true.
        RetrofitFactory.createApi().pay("1", pass.intent.getStringExtra("payMumber"),
                (int) Math.round(Double.valueOf(pass.intent.getStringExtra("payMoney")) * 100), "1", "1", "123456")
                .toBlocking().first();
        // Nothing ran `PaymentPassActivity`, so its reply is fed straight to `PaymentActivity`
        // after the server call above has already paid.
        shadowOf(activity).receiveResult(pass.intent, Activity.RESULT_OK, new Intent().putExtra("payment", true));

        assertEquals("2", server.store.find("orders", "id", 1).get("status"));
        // The balance goes from 500.0 to 500.0 − 34.90 = 465.1, and status "2" marks the order
        // paid.
        assertEquals(465.1, server.store.find("users", "userid", 1).get("balance"));
        assertEquals(1, events.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayAndWechatAnswerNotPaidAndTheOrderStaysUnpaid() {
        PaymentActivity activity = payment("1");
        RecyclerView channels = activity.findViewById(R.id.recycler);
        // Picks the second of the three loaded channels; the third is picked below. Each pick is
        // followed by the pay button.
        channels.getChildAt(1).performClick();
        activity.findViewById(R.id.payment_but).performClick();
        // This channel's failure toast carries a code after the text, so only its start is
        // matched; the next channel's toast is matched whole.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败6001"));
        channels.getChildAt(2).performClick();
        activity.findViewById(R.id.payment_but).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.store.find("orders", "id", 1).get("status"));
        // A failed outside payment leaves the balance at the seed's 500.0 and posts no order
        // event.
        assertEquals(500.0, server.store.find("users", "userid", 1).get("balance"));
        assertEquals(0, events.size());
    }

    @Test
    public void orderDetailOffersWhatItsStatusAllowsAndEachActionChangesTheOrder() {
        OrderDetailsActivity unpaid = details("1");
        assertEquals("待付款", text(unpaid, R.id.details_fukuan));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.details_order_payment_but).getVisibility());
        // Cancel and delete each ask in a dialog first; the dialog's confirm button is what sends
        // the request.
        unpaid.findViewById(R.id.details_order_cancel_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已取消".equals(text(unpaid, R.id.details_fukuan)));
        // Cancelling order 1 returns its stock to the first SKU, which now reads 21.
        assertEquals("21", appleSku(0).get("store_nums"));
        unpaid.findViewById(R.id.details_order_delete_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deleting finishes the detail screen, and the order row is gone from the store.
        waitFor(unpaid::isFinishing);
        assertEquals(null, server.store.find("orders", "id", 1));

        OrderDetailsActivity shipped = details("2");
        // A shipped order offers no cancel button; it offers confirm receipt, and after that
        // evaluation.
        assertEquals(View.GONE, shipped.findViewById(R.id.details_order_cancel_but).getVisibility());
        shipped.findViewById(R.id.item_order_confirm_but).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "待评价".equals(text(shipped, R.id.details_fukuan)));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.item_order_evaluate_but).getVisibility());
        // Three order events by now, one for each of the three actions above.
        assertEquals(3, events.size());

        // the lines to return are picked first (joined here: nothing started ApplyRefundActivity)
        shipped.findViewById(R.id.item_order_return_but).performClick();
        // The return button passes the order id and the phone number on to the line picker.
        Intent apply = shadowOf(shipped).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("orderId"));
        assertEquals("13800000003", apply.getStringExtra("phoneNum"));
    }

    /** PublishOrderActivity as the product page starts it after its order preview for the SKU. */
    @SuppressWarnings("unchecked")
    private PublishOrderActivity confirm(String skuId, int num) {
        // The preview is fetched the way the product page fetches it: for user "1", buy type "sku"
        // and the given quantity. Its "data" map becomes the screen's "data" extra.
        Map<String, Object> reply = RetrofitFactory.createApi().orderConfirm("1", skuId, "sku", num, null).toBlocking().first();
        return start(PublishOrderActivity.class, new Intent().putExtra("data", (Serializable) reply.get("data"))
                .putExtra("goodNum", num).putExtra("skuId", skuId).putExtra("buyType", "sku"));
    }

    /** The order's detail screen, loaded, as the orders tab opens it. */
    private OrderDetailsActivity details(String orderId) {
        OrderDetailsActivity activity = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("phoneNum", "13800000003"));
        // The status text is filled in by the detail load, so a length above 1 shows that the
        // reply has been applied.
        waitFor(() -> text(activity, R.id.details_fukuan).length() > 1);
        return activity;
    }

    /** The payment screen the order's detail opens with its pay button, its channels loaded. */
    private PaymentActivity payment(String orderId) {
        OrderDetailsActivity details = details(orderId);
        details.findViewById(R.id.details_order_payment_but).performClick();
        // The pay button starts `PaymentActivity` for a result; starting it from that same intent
        // carries the order id, number and amount.
        PaymentActivity activity = start(PaymentActivity.class, shadowOf(details).getNextStartedActivityForResult().intent);
        // Order 1 costs ¥34.90, the amount that the balance test later deducts.
        assertEquals("¥34.90元", text(activity, R.id.payment_money));
        RecyclerView channels = activity.findViewById(R.id.recycler);
        // All three payment channels must be bound before a test clicks them by position.
        waitFor(() -> channels.getChildCount() == 3);
        return activity;
    }
}
