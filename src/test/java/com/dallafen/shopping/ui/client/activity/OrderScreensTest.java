/*
 * Drives the logistics, review, refund, review-list and image-pager screens as a customer would,
 * with the test server's store as the source and the check of each result. Every test starts a
 * screen from a hand-built or captured intent, waits on visible text or adapter counts for async
 * replies, then asserts on the stored rows and the order events. The static helpers handle photo
 * permission, photo files, the add-photo dialog with its album picker result, rating one review
 * line, fetching an order's data and uploading an image; `ProductAndCustomerTabsTest` reuses
 * several of them.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.api.RetrofitFactory;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The order screens, each driven as a customer would against the stand-in. */
// LEGACY: in NATIVE mode decoding a picked photo (Luban stand-in) needs java.io internals Java 17 keeps closed
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OrderScreensTest extends OrderTestBase {

    @Test
    public void logisticsShowsTheDeliveryRecordsOfAnOrder() {
        // Order 2 is the one with delivery records: a carrier name, a tracking number and two
        // entries.
        LogisticsActivity activity = start(LogisticsActivity.class, new Intent().putExtra("orderId", "2"));
        TextView name = activity.findViewById(R.id.logistics_name);
        // The carrier name is empty until the logistics reply binds, so the assertions wait for
        // it.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("顺达配送", name.getText().toString());
        assertEquals("SD20261217001", text(activity, R.id.logistics_odd_numbers));
        RecyclerView list = activity.findViewById(R.id.logistics_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first record row shows the shipping step.
        assertEquals("商家已发货", text(list.getChildAt(0), R.id.logistics_degree));
    }

    @Test
    public void reviewRatesEachProductAndTheShopWithPhotos() throws Exception {
        // Storage permission is granted up front so the add-photo tiles open the picker instead of
        // asking.
        allowPhotos();
        // The review screen receives the order's data exactly as the detail reply holds it under
        // "order_data".
        Map<String, Object> order = orderData("3");
        PublishEvaluateActivity activity = start(PublishEvaluateActivity.class, new Intent()
                .putExtra("orderData", (Serializable) order).putExtra("shopId", "3"));
        RecyclerView list = activity.findViewById(R.id.recycler);
        File photo = photo("review.png");
        for (int i = 0; i < 2; i++) {
            rateLine(activity, i, 4 - i, "不错" + i, photo);
        }
        View footer = ((BaseRecyclerAdapter<?>) list.getAdapter()).getFooterView();
        ((ViewGroup) footer.findViewById(R.id.evaluate_ratingbar)).getChildAt(3).performClick();
        activity.findViewById(R.id.evaluate_submit_but).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> stored = server.store.find("orders", "id", 3);
        // Submitting moves order 3 to status "5" and finishes the screen with `RESULT_OK`.
        assertEquals("5", stored.get("status"));
        assertEquals(4.0, stored.get("shop_level"));
        Map<String, Object> review = server.store.find("comments", "order_id", 3);
        assertEquals(5.0, review.get("level"));
        assertEquals("不错0", review.get("desc"));
        assertEquals(1, ((List<?>) review.get("images")).size());
        assertEquals(1, events.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refundPicksTheLinesThenSendsReasonAmountNotesAndPhotos() throws Exception {
        allowPhotos();
        // as the order detail's return button starts it (OrderPaymentTest)
        ApplyRefundActivity apply = start(ApplyRefundActivity.class, new Intent().putExtra("orderId", "2")
                .putExtra("phoneNum", "13800000003"));
        RecyclerView lines = apply.findViewById(R.id.recycler);
        // Order 2 has one returnable line, and the picker needs it loaded before it can be
        // selected.
        waitFor(() -> lines.getAdapter().getItemCount() == 1);
        assertEquals("赣南脐橙", text(lines.getChildAt(0), R.id.tv_good_name));
        lines.getChildAt(0).findViewById(R.id.iv_select).performClick();
        // Next starts the return form and passes the phone number along with the selection.
        apply.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals("13800000003", next.getStringExtra("phoneNum"));

        ReturnGoodsActivity activity = start(ReturnGoodsActivity.class, next);
        TextView address = activity.findViewById(R.id.tv_return_address);
        // The return address is filled in by a load, which is waited for before the form is used.
        waitFor(() -> address.getText().length() > 0);
        activity.findViewById(R.id.ll_reason).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_return_list)).performItemClick(null, 0, 0);
        assertEquals("质量有问题", text(activity, R.id.goods_reason_but));
        RecyclerView images = activity.findViewById(R.id.recycler_imgs);
        // The first tile of the image list is the add tile; picking a photo raises the list from 1
        // to 2 items.
        images.getChildAt(0).findViewById(R.id.item_evaluate_comm_img).performClick();
        pickPhoto(activity, photo("box.png"));
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        ((EditText) activity.findViewById(R.id.et_money)).setText("20");
        ((EditText) activity.findViewById(R.id.goods_reason_txt)).setText("盒子压坏了");
        activity.findViewById(R.id.goods_confirmation_request_but).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> refund = server.store.find("refunds", "order_id", 2);
        assertEquals("质量有问题", refund.get("note_title"));
        assertEquals("盒子压坏了", refund.get("note"));
        assertEquals("盒子压坏了", refund.get("supplement_notes"));
        // The amount typed as "20" is stored as the number 20.0.
        assertEquals(20.0, refund.get("price"));
        assertEquals(1, ((List<?>) refund.get("voucher")).size());
        // The refund request puts order 2 into status "10".
        assertEquals("10", server.store.find("orders", "id", 2).get("status"));
        // A successful request finishes both the form and the line picker behind it.
        assertTrue(activity.isFinishing() && apply.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void seeEvaluateListsAProductsReviewsByKindAndOpensTheirPhotos() {
        // A real uploaded URL is attached to comment 1 so the image row has something to load and
        // pass on.
        String photoUrl = upload("a.png");
        server.store.find("comments", "id", 1).put("images", List.of(photoUrl));
        SeeEvaluateActivity activity = start(SeeEvaluateActivity.class, new Intent().putExtra("goodId", "101"));
        RecyclerView list = activity.findViewById(R.id.evaluate_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The counters show 2 reviews in all and 1 bad one for good 101.
        assertEquals("2", text(activity, R.id.evaluate_whole_value));
        assertEquals("1", text(activity, R.id.evaluate_bad_value));
        assertEquals("有两个磕碰了", text(list.getChildAt(0), R.id.item_evaluate_describe));

        // Comment 1, which got the photo, is the second row, so its picture list is read there.
        RecyclerView images = list.getChildAt(1).findViewById(R.id.item_evaluate_list_img);
        images.getChildAt(0).findViewById(R.id.item_evaluate_img).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager receives the comment's image list unchanged under "image_urls".
        assertEquals(List.of(photoUrl), pager.getStringArrayListExtra("image_urls"));

        // Switching to the bad filter reloads the list with just the one bad review, which was the
        // first row before.
        activity.findViewById(R.id.evaluate_bad_layout).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("有两个磕碰了", text(list.getChildAt(0), R.id.item_evaluate_describe));
    }

    @Test
    public void imagePagerPagesThroughFullSizeImages() {
        ArrayList<String> urls = new ArrayList<>(List.of(upload("a.png"), upload("b.png")));
        ImagePagerActivity activity = start(ImagePagerActivity.class, new Intent()
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(activity, R.id.indicator));
        waitFor(() -> loaded(pager, 1));
        // Paging back to 0 updates the indicator at once; the image itself loads asynchronously
        // and is waited for.
        pager.setCurrentItem(0);
        assertEquals("1/2", text(activity, R.id.indicator));
        waitFor(() -> loaded(pager, 0));
    }

    static void allowPhotos() {
        // Both storage permissions are granted on the application, so every screen in the test
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Rates the review's line with the star at that index, writes the text and adds the photo. */
    static void rateLine(PublishEvaluateActivity activity, int line, int star, String text, File photo) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        View row = list.getChildAt(line);
        ((ViewGroup) row.findViewById(R.id.evaluate_ratingbar)).getChildAt(star).performClick();
        ((EditText) row.findViewById(R.id.evaluate_edit_txt)).setText(text);
        ((RecyclerView) row.findViewById(R.id.recycler_img)).getChildAt(0).findViewById(R.id.item_evaluate_comm_img).performClick();
        pickPhoto(activity, photo);
        // The row is looked up again rather than reusing `row`, since adding a photo can rebind
        // the list. The count of 2 is the photo plus the add tile.
        waitFor(() -> ((RecyclerView) list.getChildAt(line).findViewById(R.id.recycler_img)).getAdapter().getItemCount() == 2);
    }

    /** Picks the photo from the album in the picture dialog the add tile opened. */
    static void pickPhoto(Activity activity, File photo) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // The pick is delivered as the picker's selection extra, holding a file URI for the photo.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
    }

    /** Whether the pager's page shows its loaded picture rather than the placeholder. */
    private static boolean loaded(ViewPager pager, int page) {
        // The adapter hands back the page's fragment, whose view holds the page's `ImageView`.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        // Before the fragment has a view there is nothing shown, which counts as not loaded.
        Drawable shown = fragment.getView() == null ? null : ((ImageView) fragment.getView()).getDrawable();
        // The placeholder is taken to be a `BitmapDrawable`, so any other drawable counts as the
        // loaded picture.
        return shown != null && !(shown instanceof BitmapDrawable);
    }

    /** The order_data of an order as the order detail screen receives it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> orderData(String orderId) {
        Map<String, Object> reply = RetrofitFactory.createApi().getOrderDetail("1", orderId).toBlocking().first();
        // The detail reply nests the order under data.order_data; both casts assume those maps are
        // present.
        return (Map<String, Object>) ((Map<String, Object>) reply.get("data")).get("order_data");
    }

    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small 40×30 image filled with one colour is enough for the pickers and the upload to
        // accept it as a picture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff40a2fe);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Uploads a photo to the stand-in and answers the address it serves it at. */
    @SuppressWarnings("unchecked")
    static String upload(String name) {
        try {
            File file = photo(name);
            // The image is sent as the multipart form field "file" with type image/png.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", name,
                    RequestBody.create(MediaType.parse("image/png"), file));
            Map<String, Object> reply = RetrofitFactory.createApi().upload(part).toBlocking().first();
            // The served address is read from data.info.url in the upload reply.
            return (String) ((Map<String, Object>) ((Map<String, Object>) reply.get("data")).get("info")).get("url");
        } catch (Exception e) {
            // Failures become an `AssertionError`, so callers need no `throws` clause and the test
            // fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
