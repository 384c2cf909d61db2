/*
 * Drives the seller's flash-sale and discount-activity screens under Robolectric and checks both
 * what they show and what they write to the store behind server. Each test runs as user 3 and
 * starts a screen with an Intent. It waits with waitFor for the asynchronous loads before reading
 * any view. Rows are read through row, which needs the holder laid out, or through shown, which
 * copes with its absence while a list reloads. Dialogs and popups are driven by walking their view
 * trees, and the results are checked in the groupbuy_goods and promotion_shops tables.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SellerActivitiesTest extends AppTestBase {

    @Before
    public void signIn() {
        // Runs before each test, so every screen loads user 3's sales and shop activities.
        SpUtils.put("user_id", "3");
    }

    @Test
    public void myFlashSalesAreListedByStateAndOneIsTakenDown() {
        SellerMineSeckillActivity mine = start(SellerMineSeckillActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recycler);
        // The default tab holds exactly one sale for this seller. Waiting on the child count also
        // makes sure row 0 is laid out before row() reads it.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("烟台红富士苹果", text(row(list, 0), R.id.tv_name));
        assertEquals("¥19.90", text(row(list, 0), R.id.tv_price));
        assertEquals("12:00", text(row(list, 0), R.id.tv_screen));

        mine.findViewById(R.id.tv_finished).performClick();
        // After a tab switch the old row may still be shown or not yet bound, so the check goes
        // through shown, which yields "" instead of throwing.
        waitFor(() -> shown(list, R.id.tv_name).equals("赣南脐橙"));
        assertEquals("已售数量:18", text(row(list, 0), R.id.tv_sale_num));
        mine.findViewById(R.id.tv_seckilling).performClick();
        waitFor(() -> shown(list, R.id.tv_name).equals("烟台红富士苹果"));

        // The row opens the sale's detail, whose button takes it down.
        row(list, 0).findViewById(R.id.ll_review).performClick();
        // Starting the detail only records the Intent. The test starts SeckillDetailActivity
        // itself from it, so the extra seckillId "1" is what the detail loads.
        Intent request = shadowOf(mine).getNextStartedActivity();
        assertEquals("1", request.getStringExtra("seckillId"));
        SeckillDetailActivity detail = start(SeckillDetailActivity.class, request);
        waitFor(() -> text(detail, R.id.tv_name).equals("烟台红富士苹果"));
        assertEquals("总销量：36", text(detail, R.id.tv_sale));
        assertEquals("2030-12-31", text(detail, R.id.tv_time_end));
        // With no isEdit extra the detail opens read-only, so the price field is disabled.
        assertFalse(detail.findViewById(R.id.et_seckill_price).isEnabled());
        detail.findViewById(R.id.tv_down).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not route the finished detail's result back by itself. Feeding
        // RESULT_OK to the list makes it reload, and the taken-down sale drops out, leaving the
        // empty view.
        shadowOf(mine).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_empty).getVisibility());
        // The take-down is stored as the field down set to "1" on groupbuy_goods row 1.
        assertEquals("1", sale("1").get("down"));
    }

    @Test
    public void anEditedFlashSaleIsSavedWithItsPriceStockSessionAndDates() {
        SeckillDetailActivity detail = start(SeckillDetailActivity.class,
                new Intent().putExtra("seckillId", "4").putExtra("isEdit", true));
        // In edit mode the bottom button's text changes once the sale is loaded. Waiting on both
        // texts makes sure the later typing is not overwritten by the load.
        waitFor(() -> text(detail, R.id.tv_field).equals("08:00") && text(detail, R.id.tv_down).equals("保存"));
        type(detail, R.id.et_seckill_price, "9.90");
        type(detail, R.id.et_sekill_num, "15");

        detail.findViewById(R.id.ll_field).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView fields = popup.findViewById(R.id.recycler_field);
        // The session popup lists four sessions. Picking position 2 shows 18:00 and is saved as
        // time_id "3".
        waitFor(() -> fields.getChildCount() == 4);
        row(fields, 2).findViewById(R.id.tv).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals("18:00", text(detail, R.id.tv_field));

        // Runs queued main-looper work from the popup's confirm before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_time_end).performClick();
        // Month 4 is counted from 0, so this picks 2030-05-20. The start date is left alone and is
        // saved unchanged as 2030-05-01.
        pickDate(2030, 4, 20);
        assertEquals("2030-05-20", text(detail, R.id.tv_time_end));

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_down).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Map<String, Object> sale = sale("4");
        assertEquals("9.90", sale.get("groupbuy_price"));
        assertEquals("15", sale.get("groupbuy_store_total"));
        assertEquals("3", sale.get("time_id"));
        assertEquals("2030-05-01", sale.get("start_time"));
        assertEquals("2030-05-20", sale.get("end_time"));
        assertEquals("0", sale.get("status"));
    }

    @Test
    public void aStartAfterTheEndAndAStockBeyondTheGoodsAreRefused() {
        SeckillDetailActivity detail = start(SeckillDetailActivity.class,
                new Intent().putExtra("seckillId", "4").putExtra("isEdit", true));
        // Sale 4 loads with start 2030-05-01 and end 2030-05-07.
        waitFor(() -> text(detail, R.id.tv_time_end).equals("2030-05-07"));
        detail.findViewById(R.id.tv_time_start).performClick();
        // Month 5 from 0 is 2030-06-01, which is after the end 2030-05-07. The pick is refused
        // with a toast and the start keeps 2030-05-01.
        pickDate(2030, 5, 1);
        assertEquals("无效的开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2030-05-01", text(detail, R.id.tv_time_start));

        type(detail, R.id.et_seckill_price, "9.90");
        type(detail, R.id.et_sekill_num, "41");
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_down).performClick();
        // A stock of 41 exceeds what the goods allow, so the save is refused. The activity stays
        // open and the stored stock remains "10".
        waitFor(() -> "秒杀数量须大于0且不超过库存".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("10", sale("4").get("groupbuy_store_total"));
    }

    @Test
    public void aStartAfterANewlyPickedEndIsRefused() {
        SeckillDetailActivity detail = start(SeckillDetailActivity.class,
                new Intent().putExtra("seckillId", "4").putExtra("isEdit", true));
        waitFor(() -> text(detail, R.id.tv_time_end).equals("2030-05-07"));
        detail.findViewById(R.id.tv_time_end).performClick();
        // Moving the end to 2030-05-03 makes it the bound for later start picks.
        pickDate(2030, 4, 3);
        assertEquals("2030-05-03", text(detail, R.id.tv_time_end));

        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_time_start).performClick();
        // 2030-05-05 is after the new end 2030-05-03, not the loaded 2030-05-07, so the check uses
        // the end as currently picked.
        pickDate(2030, 4, 5);
        assertEquals("无效的开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2030-05-01", text(detail, R.id.tv_time_start));
    }

    @Test
    public void theShopJoinsCancelsAndClosesDiscountActivities() {
        SellerSubtractionActivitiesActivity screen = start(SellerSubtractionActivitiesActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler);
        // Row 0 is the activity the shop already takes part in. The list holds three activities.
        waitFor(() -> shown(list, R.id.tv_name).equals("满200减30"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("活动中", text(row(list, 0), R.id.tv_in_activity));

        // While the shop takes part in one activity, joining another does nothing.
        row(list, 1).findViewById(R.id.tv_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The join is refused without a request, so promotion_shops still holds only the shop's
        // one row.
        assertEquals(1, server.store.table("promotion_shops").size());

        row(list, 0).findViewById(R.id.tv_state).performClick();
        // Cancelling reloads the list. Row 0 then is another activity offered for joining.
        waitFor(() -> shown(list, R.id.tv_join).equals("参加"));
        assertEquals("已取消活动", ShadowToast.getTextOfLatestToast());
        assertEquals("满100减10", text(row(list, 0), R.id.tv_name));

        row(list, 0).findViewById(R.id.tv_join).performClick();
        // Joining puts the shop under review, so the same row now offers to cancel the review.
        waitFor(() -> shown(list, R.id.tv_state).equals("取消审核"));
        assertEquals("满100减10", text(row(list, 0), R.id.tv_name));
        assertEquals("审核中", text(row(list, 0), R.id.tv_in_activity));

        row(list, 0).findViewById(R.id.tv_state).performClick();
        waitFor(() -> shown(list, R.id.tv_join).equals("参加"));
        assertEquals("已取消审核", ShadowToast.getTextOfLatestToast());
        // Cancelling the review removes the shop's row, leaving the table empty.
        assertEquals(0, server.store.table("promotion_shops").size());
    }

    @Test
    public void reviewProgressListsApplicationsInReviewAndRejected() {
        SellerActivitiesReviewProgressActivity progress = start(SellerActivitiesReviewProgressActivity.class, new Intent());
        RecyclerView list = progress.findViewById(R.id.recycler);
        // The in-review tab holds one application. Its operation cancels the review.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("新疆哈密瓜", text(row(list, 0), R.id.tv_name));
        assertEquals("取消审核", text(row(list, 0), R.id.tv_operate));

        progress.findViewById(R.id.tv_failed).performClick();
        // The rejected tab's row offers editing. Tapping it opens the detail for sale 4 in edit
        // mode.
        waitFor(() -> shown(list, R.id.tv_name).equals("砀山酥梨"));
        assertEquals("编辑", text(row(list, 0), R.id.tv_operate));
        assertEquals("商品规格:2.5kg 礼盒", text(row(list, 0), R.id.tv_seckill_spec));
        row(list, 0).findViewById(R.id.tv_operate).performClick();
        Intent edit = shadowOf(progress).getNextStartedActivity();
        assertEquals("4", edit.getStringExtra("seckillId"));
        assertEquals(true, edit.getBooleanExtra("isEdit", false));

        // Cancelling a review withdraws the application.
        progress.findViewById(R.id.tv_reviewing).performClick();
        waitFor(() -> shown(list, R.id.tv_name).equals("新疆哈密瓜"));
        row(list, 0).findViewById(R.id.tv_operate).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Withdrawing application 3 deletes its groupbuy_goods row, so the lookup finds nothing.
        assertNull(sale("3"));
    }

    /** Sets the date picker stand-in's dialog to the date (month from 0) and confirms. */
    private static void pickDate(int year, int month, int day) {
        // Depends on the dialog's exact view layout. The picker is child 0 of child 0 of root's
        // child 1, and the confirm control is child 2 of root's child 0, so a layout change breaks
        // these indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup content = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        ((DatePicker) content.getChildAt(0)).updateDate(year, month, day);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    private static Map<String, Object> sale(String id) {
        // Gives the groupbuy_goods row whose id is the given text, or null once the row is
        // deleted.
        return server.store.find("groupbuy_goods", "id", id);
    }

    /** The first row's text in the view, or "" while the list has no such row laid out. */
    private static String shown(RecyclerView list, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position has no bound holder, so callers wait for the
        // row first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
