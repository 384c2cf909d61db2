/*
 * Drives the product page and the cart, orders and mine tabs of `MainActivity` as a signed-in
 * customer, checking the screens against the rows the test server's store holds. Private state of
 * `GoodInfoActivity`, the chosen SKU, quantity and spec popup, is read through
 * `ReflectionHelpers`, since the popup is not attached to the activity's view tree. Lists that are
 * never drawn on their own are measured and laid out on a 1080×1920 frame by `layout` before rows
 * are looked up. `line`, `row` and `shown` locate cart lines and order rows, and `num` reads a
 * cart quantity back from the store. The review and photo steps reuse the static helpers of
 * `OrderScreensTest`.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The product page and the cart, orders and mine tabs. */
public class ProductAndCustomerTabsTest extends AppTestBase {

    /**
     * Signs in the same customer as the order tests, without listening for order events.
     */
    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
    }

    @Test
    public void theProductPagePicksASkuAddsToCartBuysCollectsAndOpensTheShopAndChat() {
        GoodInfoActivity good = start(GoodInfoActivity.class, new Intent().putExtra("goodId", "101"));
        // The page picks SKU 1001 once its data loads, and that choice is the sign that loading
        // has finished.
        waitFor(() -> "1001".equals(ReflectionHelpers.getField(good, "skuId")));
        tap(good.findViewById(R.id.tv_add_shopcart));
        // The same spec popup serves both add-to-cart and buy, so it is fetched once and reused.
        View popup = ReflectionHelpers.getField(good, "guigeView");
        RecyclerView specs = popup.findViewById(R.id.pop_recycler_guige);
        // The popup's list is laid out by hand so its view holders exist.
        layout(specs);
        ViewGroup values = specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flowlayout);
        // The second value of the first spec group selects SKU 1002.
        tap(values.getChildAt(1).findViewById(R.id.tv_guige));
        assertEquals("1002", ReflectionHelpers.getField(good, "skuId"));
        tap(popup.findViewById(R.id.btn_guige_confirm));
        // Confirming in add-to-cart mode adds a cart row for SKU 1002.
        waitFor(() -> server.store.find("cart", "sku_id", "1002") != null);

        tap(good.findViewById(R.id.tv_buy));
        tap(popup.findViewById(R.id.btn_guige_confirm));
        // `peekNextStartedActivity` waits without consuming, so `getNextStartedActivity` can then
        // read the intent.
        waitFor(() -> shadowOf(good).peekNextStartedActivity() != null);
        Intent buy = shadowOf(good).getNextStartedActivity();
        assertEquals(PublishOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1002", buy.getStringExtra("skuId"));

        tap(good.findViewById(R.id.ll_collect));
        // The collect button toggles, with one toast for adding and another for removing.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(good.findViewById(R.id.ll_collect));
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(good.findViewById(R.id.tv_goto_shop));
        // The shop button carries shop id "3", and chat opens `ChatRoomActivity` for the same
        // shop.
        assertEquals("3", shadowOf(good).getNextStartedActivity().getStringExtra("shopId"));
        tap(good.findViewById(R.id.ll_chat));
        Intent chat = shadowOf(good).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("shopId"));
    }

    @Test
    public void aQuantityTooLongForANumberIsCappedAtTheStock() {
        GoodInfoActivity good = start(GoodInfoActivity.class, new Intent().putExtra("goodId", "101"));
        waitFor(() -> "1001".equals(ReflectionHelpers.getField(good, "skuId")));
        tap(good.findViewById(R.id.tv_add_shopcart));
        View popup = ReflectionHelpers.getField(good, "guigeView");
        TextView quantity = popup.findViewById(R.id.operaterview_guige).findViewById(R.id.et_num);
        // Eleven digits exceed the int range; the field rewrites itself to the stock, 20, and the
        // page's quantity follows.
        quantity.setText("99999999999");
        assertEquals("20", quantity.getText().toString());
        assertEquals(20, (int) ReflectionHelpers.getField(good, "goodNum"));
    }

    @Test
    public void addingToTheCartAfterClosingTheBuyPopupDoesNotBuy() {
        GoodInfoActivity good = start(GoodInfoActivity.class, new Intent().putExtra("goodId", "101"));
        waitFor(() -> "1001".equals(ReflectionHelpers.getField(good, "skuId")));
        View popup = ReflectionHelpers.getField(good, "guigeView");
        tap(good.findViewById(R.id.tv_buy));
        // Closing the popup after opening it in buy mode must not leave the buy action pending.
        tap(popup.findViewById(R.id.btn_guige_close));
        int before = server.store.table("cart").size();
        tap(good.findViewById(R.id.tv_add_shopcart));
        tap(popup.findViewById(R.id.btn_guige_confirm));
        // Waiting both for the new cart row and for no outstanding request means a late buy could
        // not slip in after the check.
        waitFor(() -> server.store.table("cart").size() > before && good.getRequests().isEmpty());
        // No activity was started, so the confirm only added to the cart.
        assertEquals(null, shadowOf(good).getNextStartedActivity());
    }

    @Test
    public void theCartTabChangesQuantityAndSpecDeletesAndSettlesTheSelection() {
        // Two cart rows for user 1: SKU 1001 × 2 (row 1) and SKU 1003 × 1 (row 2). Both fall under
        // one shop row.
        server.store.table("cart").add(new java.util.HashMap<>(java.util.Map.of("id", 1, "userid", 1, "sku_id", 1001, "num", 2)));
        server.store.table("cart").add(new java.util.HashMap<>(java.util.Map.of("id", 2, "userid", 1, "sku_id", 1003, "num", 1)));
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_shop_cart));
        RecyclerView shops = main.findViewById(R.id.recycler);
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        ViewGroup plusMinus = line(shops, 0).findViewById(R.id.operaterview);
        // The plus/minus view's children are minus (0), count (1) and plus (2); plus takes row 1
        // from 2 to 3 in both the store and the screen.
        tap(plusMinus.getChildAt(2));
        waitFor(() -> "3".equals(num(1)) && "3".equals(shown(shops)));
        tap(line(shops, 0).<ViewGroup>findViewById(R.id.operaterview).getChildAt(0));
        waitFor(() -> "2".equals(num(1)) && "2".equals(shown(shops)));
        tap(line(shops, 0).findViewById(R.id.ll_guige));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView specs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        layout(specs);
        // Item 1 of the spec dialog switches cart row 1 to SKU 1002.
        specs.performItemClick(specs.getChildAt(1), 1, 1);
        waitFor(() -> "1002".equals(String.valueOf(server.store.find("cart", "id", 1).get("sku_id"))));

        // Selecting row 1 and deleting it in edit mode removes it once the dialog is confirmed.
        tap(line(shops, 0).findViewById(R.id.ll_select));
        tap(main.findViewById(R.id.tv_edit));
        tap(main.findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> server.store.find("cart", "id", 1) == null);

        // The shop's goods list is left with row 2 alone, which is waited for before that row is
        // selected.
        waitFor(() -> ((RecyclerView) line(shops, 0).getParent()).getAdapter().getItemCount() == 1);
        // Tapping edit again leaves edit mode, so the settle button is the one that responds.
        tap(main.findViewById(R.id.tv_edit));
        tap(line(shops, 0).findViewById(R.id.ll_select));
        tap(main.findViewById(R.id.tv_jiesuan));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishOrderActivity.class.getName(), settle.getComponent().getClassName());
        // In cart mode the "skuId" extra carries the cart row id, 2, not a SKU.
        assertEquals("2", settle.getStringExtra("skuId"));
        assertEquals("cart", settle.getStringExtra("buyType"));
    }

    @Test
    public void theOrdersTabListsByStateAndPaysCancelsConfirmsTracksAndReviews() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_order));
        RecyclerView orders = main.findViewById(R.id.order_list);
        // All 12 orders of the seed are listed before a state tab is chosen.
        waitFor(() -> orders.getAdapter().getItemCount() == 12);

        tap(main.findViewById(R.id.order_payment_but));
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        tap(row(orders, "1").findViewById(R.id.item_order_payment_but));
        // The pay button of order 1 opens `PaymentActivity`.
        assertEquals(PaymentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row(orders, "1").findViewById(R.id.item_order_cancel_but));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Cancelling sets status "8" and drops order 1 from the unpaid tab, from 2 rows to 1.
        waitFor(() -> "8".equals(server.store.find("orders", "id", 1).get("status")) && orders.getAdapter().getItemCount() == 1);

        tap(main.findViewById(R.id.order_received_but));
        // The received tab reloads asynchronously, so the count and order 2's row are both waited
        // for.
        waitFor(() -> orders.getAdapter().getItemCount() == 2 && row(orders, "2") != null);
        tap(row(orders, "2").findViewById(R.id.item_order_logistics_but));
        assertEquals(LogisticsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row(orders, "2").findViewById(R.id.item_order_confirm_but));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming receipt sets status "4" and moves order 2 to the evaluate tab.
        waitFor(() -> "4".equals(server.store.find("orders", "id", 2).get("status")) && orders.getAdapter().getItemCount() == 1);

        tap(main.findViewById(R.id.order_evaluate_but));
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        tap(row(orders, "2").findViewById(R.id.item_order_evaluate_but));
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishEvaluateActivity.class.getName(), review.getComponent().getClassName());
        OrderScreensTest.allowPhotos();
        PublishEvaluateActivity evaluate = start(PublishEvaluateActivity.class, review);
        OrderScreensTest.rateLine(evaluate, 0, 4, "很新鲜", OrderScreensTest.photo("fresh.png"));
        RecyclerView lines = evaluate.findViewById(R.id.recycler);
        View footer = ((BaseRecyclerAdapter<?>) lines.getAdapter()).getFooterView();
        ((ViewGroup) footer.findViewById(R.id.evaluate_ratingbar)).getChildAt(4).performClick();
        tap(evaluate.findViewById(R.id.evaluate_submit_but));
        waitFor(() -> "5".equals(server.store.find("orders", "id", 2).get("status")));
        assertEquals("很新鲜", server.store.find("comments", "order_id", 2).get("desc"));
    }

    @Test
    public void theMineTabOpensTheProfileWhichChangesAvatarNicknameAndPassword() throws Exception {
        // One favourite is seeded so the mine tab's counter shows "1".
        server.store.table("goods_favorites").add(new java.util.HashMap<>(java.util.Map.of("userid", "1", "goods_id", "101")));
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        TextView name = main.findViewById(R.id.personal_user_name);
        waitFor(() -> "顾客小王".equals(name.getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_collect_good_num)).getText().toString());
        tap(name);
        // The name opens the profile for a result, and the profile is started from that intent.
        PersonalDataActivity profile = start(PersonalDataActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.personal_user_photo));
        pickFromAlbum(profile);
        waitFor(() -> !"".equals(server.store.find("users", "userid", 1).get("headimgurl")));

        tap(profile.findViewById(R.id.personal_modify_layout));
        // The password intent is captured now, since saving finishes the profile screen.
        Intent modify = shadowOf(profile).getNextStartedActivity();
        ((TextView) profile.findViewById(R.id.personal_user_name)).setText("小王");
        tap(profile.findViewById(R.id.btn_save));
        waitFor(profile::isFinishing);
        assertEquals("小王", server.store.find("users", "userid", 1).get("nickname"));
        ModifyPasswordActivity password = start(ModifyPasswordActivity.class, modify);
        ((TextView) password.findViewById(R.id.modify_obsolete)).setText("123456");
        ((TextView) password.findViewById(R.id.modify_new)).setText("12345678");
        ((TextView) password.findViewById(R.id.modify_new_to)).setText("12345678");
        tap(password.findViewById(R.id.modify_confirm));
        // "12345678" has no letters and is refused with the format toast, leaving the password
        // unchanged.
        assertEquals("密码错误，需由8-16位数字和字母组成", ShadowToast.getTextOfLatestToast());
        ((TextView) password.findViewById(R.id.modify_new)).setText("abc12345");
        ((TextView) password.findViewById(R.id.modify_new_to)).setText("abc12345");
        // "abc12345" mixes letters and digits, so the change goes through.
        tap(password.findViewById(R.id.modify_confirm));
        closeResultDialog();
        assertEquals("abc12345", server.store.find("users", "userid", 1).get("password"));
        assertEquals(SignInActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        // A password change signs the user out: `user_id` is cleared and the sign-in screen is
        // started.
        assertEquals("", SpUtils.get("user_id", ""));

    }

    /** The count the cart's first line shows. */
    private static String shown(RecyclerView shops) {
        // The middle child of the plus/minus view is the count text.
        return ((TextView) line(shops, 0).<ViewGroup>findViewById(R.id.operaterview).getChildAt(1)).getText().toString();
    }

    /** The row of the order with this id, or null. */
    private static View row(RecyclerView orders, String id) {
        // The list is laid out first so that view holders exist for the adapter positions being
        // searched.
        layout(orders);
        // The adapter's "orders" list holds one map per row, with the order under "order_data".
        // Its ids are compared as strings because the stored type may vary.
        java.util.List<java.util.Map<String, java.util.Map<String, Object>>> rows = ReflectionHelpers.getField(orders.getAdapter(), "orders");
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(String.valueOf(rows.get(i).get("order_data").get("id")))) {
                // The matching position's holder gives the row view; a missing id falls through to
                // null.
                return orders.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private String num(int cartId) {
        // Stored quantities may come back as doubles, so ".0" is stripped: 3.0 becomes "3".
        return String.valueOf(server.store.find("cart", "id", cartId).get("num")).replace(".0", "");
    }

    /** The first goods line of a shop row of the cart. */
    private static View line(RecyclerView shops, int shop) {
        layout(shops);
        // Each shop row holds its goods in its own nested list, which also needs laying out.
        RecyclerView goods = shops.findViewHolderForAdapterPosition(shop).itemView.findViewById(R.id.recycler_good);
        layout(goods);
        return goods.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void layout(View view) {
        // Both dimensions are measured EXACTLY at 1080×1920, so every list gets a full-screen
        // frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
