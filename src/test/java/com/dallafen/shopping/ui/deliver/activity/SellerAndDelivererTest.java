/*
 * Robolectric tests of the seller's on-sale and off-sale goods and flash sales, and the
 * deliverer's pickups, deliveries, profile and withdrawal password. Each test signs in itself by
 * writing user_id and type: seller "3" with type 1, deliverer "2" with type 2. It then drives
 * screens and checks the server store's rows. A few helpers find a fragment of DeliverMainActivity
 * by class and read the content of the latest popup window. Others lay a list out at 1080×1920 so
 * its rows exist, enter text with a focus change around it, and set a date by walking the date
 * dialog's view tree.
 */
package com.dallafen.shopping.ui.deliver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.ui.client.activity.DetailedActivity;
import com.dallafen.shopping.ui.client.activity.PaymentPasswordActivity;
import com.dallafen.shopping.ui.client.activity.SetPaymentPasswordActivity;
import com.dallafen.shopping.ui.deliver.fragment.DeliverPersonalFragment;
import com.dallafen.shopping.ui.deliver.fragment.GetOrderListFragment;
import com.dallafen.shopping.ui.deliver.fragment.SendOrderListFragment;
import com.dallafen.shopping.ui.seller.activity.SellerGoodsManageActivity;
import com.dallafen.shopping.ui.seller.activity.SellerSellGoodActivity;
import com.dallafen.shopping.ui.seller.activity.manageactivities.SellerActivitiesManageActivity;
import com.dallafen.shopping.ui.seller.activity.manageactivities.SellerAddSeckillActivity;
import com.dallafen.shopping.ui.seller.activity.manageactivities.SellerSelectGoodActivity;
import com.dallafen.shopping.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The seller's goods and flash sales, and the deliverer's pickups, deliveries and profile. */
public class SellerAndDelivererTest extends AppTestBase {

    @Test
    public void theSellerTakesAGoodOffSalePutsItBackAndDeletesIt() {
        SpUtils.put("user_id", "3");
        SpUtils.put("type", 1);
        SellerGoodsManageActivity manage = start(SellerGoodsManageActivity.class, new Intent());
        // The started intent is checked to target SellerSellGoodActivity before it is used to
        // start that screen.
        tap(manage.findViewById(R.id.rl_sell_good));
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(SellerSellGoodActivity.class.getName(), next.getComponent().getClassName());
        SellerSellGoodActivity goods = start(SellerSellGoodActivity.class, next);
        RecyclerView list = goods.findViewById(R.id.recycler);
        // The seller starts with six goods on sale.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("红富士苹果", text(row(list, 0), R.id.tv_name));
        // On the on-sale list, ll_updown takes good "101" off sale. Its status becomes "2" and its
        // row leaves the list, 6 → 5.
        tap(row(list, 0).findViewById(R.id.ll_updown));
        waitFor(() -> "2".equals(server.store.find("goods", "id", "101").get("status")) && list.getAdapter().getItemCount() == 5);

        // The off-sale tab holds just that good. Its ll_updown puts the good back with status "3"
        // and empties the list; the on-sale tab then shows all six again.
        tap(goods.findViewById(R.id.tv_undercarriage));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0).findViewById(R.id.ll_updown));
        waitFor(() -> "3".equals(server.store.find("goods", "id", "101").get("status")) && list.getAdapter().getItemCount() == 0);
        tap(goods.findViewById(R.id.tv_selling));
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Deleting needs the confirm dialog's tap; only then does the row vanish from the store,
        // which find reports as null.
        tap(row(list, 0).findViewById(R.id.ll_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> server.store.find("goods", "id", "101") == null);
    }

    @Test
    public void theDelivererPicksUpAndDeliversAShopsOrdersAndDialsTheShop() {
        SpUtils.put("user_id", "2");
        SpUtils.put("type", 2);
        DeliverMainActivity main = start(DeliverMainActivity.class, new Intent());
        // ll_get_good shows GetOrderListFragment, which sets its adapter only once it loads, hence
        // the null check.
        tap(main.findViewById(R.id.ll_get_good));
        RecyclerView pickups = fragment(main, GetOrderListFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> pickups.getAdapter() != null && pickups.getAdapter().getItemCount() == 1);
        // a goods picture of an order opens the goods list with the order's goods
        RecyclerView order = row(pickups, 0).findViewById(R.id.recycler_order);
        // Three nested lists: the shop's pickup row, then an order row inside it, then that
        // order's picture row.
        tap(row(row(order, 0).findViewById(R.id.item_order_img_list), 0).findViewById(R.id.item_order_shopping_img));
        // The goods list opened from a picture has a single section headed 商品清单, holding the
        // order's one goods row.
        DetailedActivity goods = start(DetailedActivity.class, shadowOf(main).getNextStartedActivity());
        View goodsList = row(goods.findViewById(R.id.detailed_list), 0);
        assertEquals("商品清单", text(goodsList, R.id.item_detailed_name));
        assertEquals(1, ((RecyclerView) goodsList.findViewById(R.id.item_detailed_list)).getAdapter().getItemCount());

        // The phone tap only opens a confirm popup naming the shop's number; it is not confirmed,
        // so nothing is dialled. The pickup button then opens its own popup, and confirming it
        // sets order "3" to status "4".
        tap(row(pickups, 0).findViewById(R.id.ll_phone));
        assertEquals("确认要拨打13800000003吗?", popupText(R.id.tv_message));
        tap(row(pickups, 0).findViewById(R.id.btn_total_state));
        assertEquals("确认一键取货?", popupText(R.id.tv_message));
        tap(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> "4".equals(server.store.find("delivery_orders", "id", "3").get("delivery_status")));

        // In the delivery tab a single row's confirm sets both orders "3" and "4" to status "1".
        tap(main.findViewById(R.id.ll_send_good));
        RecyclerView deliveries = fragment(main, SendOrderListFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> deliveries.getAdapter() != null && deliveries.getAdapter().getItemCount() == 1);
        tap(row(deliveries, 0).findViewById(R.id.btn_total_state));
        tap(popup().findViewById(R.id.tv_confirm));
        waitFor(() -> "1".equals(server.store.find("delivery_orders", "id", "3").get("delivery_status"))
                && "1".equals(server.store.find("delivery_orders", "id", "4").get("delivery_status")));
    }

    @Test
    public void thePickupListIsLoadedAgainWhenItsPageIsShownAgain() {
        SpUtils.put("user_id", "2");
        SpUtils.put("type", 2);
        DeliverMainActivity main = start(DeliverMainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_get_good));
        RecyclerView pickups = fragment(main, GetOrderListFragment.class).getView().findViewById(R.id.recycler);
        waitFor(() -> pickups.getAdapter() != null && pickups.getAdapter().getItemCount() == 1);
        // the shop's orders are delivered meanwhile, so the shop has nothing left to pick up
        server.store.find("delivery_orders", "id", "3").put("delivery_status", "1");
        server.store.find("delivery_orders", "id", "4").put("delivery_status", "1");
        // Leaving the tab and returning must reload the list. If the old answer were kept, the row
        // would stay and the count would never reach 0.
        tap(main.findViewById(R.id.ll_send_good));
        tap(main.findViewById(R.id.ll_get_good));
        waitFor(() -> pickups.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theDelivererSeesTheProfileAndChangesTheNicknameAndAvatar() throws Exception {
        SpUtils.put("user_id", "2");
        SpUtils.put("type", 2);
        DeliverMainActivity main = start(DeliverMainActivity.class, new Intent());
        // a balance change reaches the profile before its tab was ever shown
        EventBus.getDefault().post(new BalanceEvent());
        // The profile fragment is found even though its tab was never opened. The event posted
        // earlier must have reached it, since its balance later reads 80.00.
        View profile = fragment(main, DeliverPersonalFragment.class).getView();
        waitFor(() -> "80.00".equals(text(profile, R.id.deliver_personal_value)));
        assertEquals("配送员老李", text(profile, R.id.personal_user_name));

        tap(profile.findViewById(R.id.personal_user_name));
        Intent next = shadowOf(main).getNextStartedActivity();
        DeliverPersonalDataActivity data = start(DeliverPersonalDataActivity.class, next);
        EditText name = data.findViewById(R.id.personal_user_name);
        // The text is set while the field has focus. Clearing focus afterwards is the step that
        // leads to the save this test waits for in the store.
        name.requestFocus();
        name.setText("老李");
        name.clearFocus();
        waitFor(() -> "老李".equals(server.store.find("users", "userid", 2).get("nickname")));
        // The screen sets a result whose isChange flag is true once the nickname is saved.
        waitFor(() -> shadowOf(data).getResultIntent() != null);
        assertTrue(shadowOf(data).getResultIntent().getBooleanExtra("isChange", false));

        // the avatar, through the album, compression, upload and the deliverer's own call
        waitFor(() -> data.getRequests().isEmpty());
        // The album needs storage permissions before pickFromAlbum can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(data.findViewById(R.id.personal_user_photo));
        pickFromAlbum(data);
        waitFor(() -> !"".equals(server.store.find("users", "userid", 2).get("headimgurl")));
    }

    @Test
    public void theDelivererSetsTheWithdrawalPasswordFromTheProfileData() {
        SpUtils.put("user_id", "2");
        SpUtils.put("type", 2);
        // The phone number is stored for the mobile check that verifyMobile goes through.
        SpUtils.put("user_mobile", "13800000002");
        DeliverPersonalDataActivity data = start(DeliverPersonalDataActivity.class, new Intent());
        tap(data.findViewById(R.id.personal_payment_password_layout));
        PaymentPasswordActivity menu = start(PaymentPasswordActivity.class, shadowOf(data).getNextStartedActivity());
        assertEquals("提现密码", text(menu, R.id.bar_title_txt));
        SetPaymentPasswordActivity set = verifyMobile(menu, R.id.payment_forget_pass_layout);
        // After the first six digits the prompt asks for them again.
        typeOnPad(set, "246810");
        assertEquals("请再次输入提现密码", text(set, R.id.payment_set_pass_txt));
        // a second entry that differs starts over
        typeOnPad(set, "246811");
        assertEquals("设置失败,两次密码不同,请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置提现密码", text(set, R.id.payment_set_pass_txt));
        // After the mismatch the screen is back at its first prompt, so two matching entries are
        // needed. Once the result dialog is closed, the store holds the digits as pay_password.
        typeOnPad(set, "246810");
        typeOnPad(set, "246810");
        closeResultDialog();
        assertEquals("246810", server.store.find("users", "userid", 2).get("pay_password"));
    }

    @Test
    public void theSellerPutsAChosenGoodsSkuOnAFlashSaleThatGoesUnderReview() {
        SpUtils.put("user_id", "3");
        SpUtils.put("type", 1);
        // Any flash sale already on SKU "2" is removed first, so the row the loop below finds can
        // only be the one this test creates.
        server.store.table("groupbuy_goods").removeIf(sale -> "2".equals(sale.get("sku_id")));
        SellerActivitiesManageActivity manage = start(SellerActivitiesManageActivity.class, new Intent());
        tap(manage.findViewById(R.id.rl_add_seckill));
        SellerSelectGoodActivity select = start(SellerSelectGoodActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView goods = select.findViewById(R.id.recycler);
        // Row 3 of the six goods is 赣南脐橙, the good named on the next screen.
        waitFor(() -> goods.getAdapter().getItemCount() == 6);
        tap(row(goods, 3));
        SellerAddSeckillActivity add = start(SellerAddSeckillActivity.class, shadowOf(select).getNextStartedActivity());
        // tv_name is looked up from the content root, so the screen's own name view is found
        // rather than one inside a list row.
        assertEquals("赣南脐橙", text(add.findViewById(android.R.id.content), R.id.tv_name));
        RecyclerView skus = add.findViewById(R.id.recycler);
        // Robolectric runs no animation frames, so a change animation would leave the old row shown.
        skus.setItemAnimator(null);
        View sku = row(skus, 0);
        // ll_select marks the SKU. Price and stock are entered through enter(), whose final
        // clearFocus ends each edit.
        tap(sku.findViewById(R.id.ll_select));
        enter(sku.findViewById(R.id.et_seckill_price), "30.00");
        enter(sku.findViewById(R.id.et_sekill_num), "10");
        // ll_field opens a popup listing four time fields. Picking index 1 stores time_id "2", as
        // asserted at the end.
        tap(sku.findViewById(R.id.ll_field));
        RecyclerView fields = popup().findViewById(R.id.recycler_field);
        waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 4);
        tap(row(fields, 1).findViewById(R.id.tv));
        tap(popup().findViewById(R.id.tv_confirm));
        // The row is looked up again after the popup closes, because confirming may rebind SKU row
        // 0 to a new view.
        tap(row(skus, 0).findViewById(R.id.tv_time_start));
        // DatePicker months start at zero, so month 4 is the fifth month, and the stored end_time
        // shows "05".
        pickDate(2030, 4, 1);
        tap(row(skus, 0).findViewById(R.id.tv_time_end));
        pickDate(2030, 4, 20);
        tap(add.findViewById(R.id.tv_submit));
        waitFor(add::isFinishing);
        // The loop keeps the last row whose sku_id is "2". Status "0" is the under-review state
        // the test's name speaks of.
        Map<String, Object> sale = null;
        for (Map<String, Object> row : server.store.table("groupbuy_goods")) {
            sale = "2".equals(row.get("sku_id")) ? row : sale;
        }
        assertEquals("0", sale.get("status"));
        assertEquals("30.00", sale.get("groupbuy_price"));
        assertEquals("2", sale.get("time_id"));
        assertEquals("2030-05-20", sale.get("end_time"));
    }

    /**
     * Focus, text, then loss of focus, so field-change listeners that act on focus change see a
     * finished edit.
     */
    private static void enter(View field, String value) {
        field.requestFocus();
        ((TextView) field).setText(value);
        field.clearFocus();
    }

    /**
     * Idling the main looper lets the date dialog be shown before its view tree is walked. The
     * DatePicker is the first child two levels under the root's second child. The button clicked
     * is the third child of the root's first child.
     */
    private static void pickDate(int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        ((DatePicker) content.getChildAt(0)).updateDate(year, month, day);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /**
     * Returns the first attached fragment of the given class, or null if there is none.
     */
    private static <T extends Fragment> T fragment(DeliverMainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The latest popup window opened anywhere in the application, not only in the activity at
     * hand.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String popupText(int id) {
        return text(popup(), id);
    }

    /**
     * Lays the list out at 1080×1920 so view holders exist. A position outside that area still has
     * no holder, and the .itemView call then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
