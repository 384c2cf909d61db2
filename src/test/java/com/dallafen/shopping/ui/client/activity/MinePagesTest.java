/*
 * Covers the pages reached from the mine section: level, team lists with paging and retry,
 * feedback with photos, customer service, invitations with QR codes, red-envelope records, the
 * gift page and hot shops. Before each test, user 1 is signed in with an invite code, and every
 * invitation QR code is decoded with ZXing and compared to INVITE_LINK. The helpers lay lists out
 * before reading rows, simulate an upward drag that loads the next page, write small PNG files as
 * picked photos, and decode a QR code from an ImageView's bitmap.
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
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.utils.SpUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Level, team, feedback, customer service, invitations, red-envelope records, hot shops. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MinePagesTest extends AppTestBase {

    /**
     * The text every invitation QR code must decode to; it ends with the invite code that signIn
     * stores.
     */
    private static final String INVITE_LINK = "https://shop.example.com/register?code=A00001";

    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
        SpUtils.put("invite_code", "A00001");
    }

    @Test
    public void myLevelShowsTheLevelOfTheScoreAndLeadsToTheUpgradeRules() {
        // A score of 1500 is expected to show as level LV.2.
        server.store.find("users", "userid", 1).put("score", 1500.0);
        // what the personal page fetches and hands over as the "level" extra
        Map<String, Object> level = (Map<String, Object>) RetrofitFactory.createApi().getLevel("1").toBlocking().first().get("data");
        MineLevelActivity activity = start(MineLevelActivity.class, new Intent().putExtra("level", (Serializable) level));
        assertEquals("LV.2", text(activity, R.id.tv_level));
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("积分"));
        tap(activity.findViewById(R.id.tv_upgrade_rules));
        assertEquals(UpgradeRulesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTeamListsTheInviteesOfEachTypeInPages() {
        MyTeamActivity team = myTeamOfTwentyFiveInvitees();
        RecyclerView list = team.findViewById(R.id.recycler_sys_msg);
        // Scrolling far past the end puts the list at its last row, where the upward drag below
        // loads the next page.
        list.scrollBy(0, 100000);
        pullUp(team.findViewById(R.id.refreshlayout));
        // 25 items means the second page added the 5 invitees left after the first 20.
        waitFor(() -> list.getAdapter().getItemCount() == 25);

        DailiMyTeamActivity daili = start(DailiMyTeamActivity.class, new Intent());
        RecyclerView members = daili.findViewById(R.id.recycler_sys_msg);
        // The agent team's first page also holds 20 members; the two tabs below filter to one shop
        // and then to agents.
        waitFor(() -> members.getAdapter().getItemCount() == 20);
        tap(daili.findViewById(R.id.tv_shopper));
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("鲜果铺", rowText(members, 0, R.id.item_name));
        tap(daili.findViewById(R.id.tv_daili));
        waitFor(() -> "代理商阿张".equals(rowText(members, 0, R.id.item_name)));
    }

    @Test
    public void retryingAFailedLoadMoreOfMyTeamAddsTheNextPageOnce() {
        MyTeamActivity team = myTeamOfTwentyFiveInvitees();
        RecyclerView list = team.findViewById(R.id.recycler_sys_msg);
        // a user row the stand-in can't read: the next page fails (500)
        server.store.table("users").add(0, new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                throw new IllegalStateException("unreadable row");
            }
        });
        list.scrollBy(0, 100000);
        pullUp(team.findViewById(R.id.refreshlayout));
        ArrayList<View> retry = new ArrayList<>();
        // findViewsWithText adds each matching view to retry; the wait ends once the load-more
        // footer shows the 500 error text.
        waitFor(() -> {
            team.getWindow().getDecorView().findViewsWithText(retry, "异常500", View.FIND_VIEWS_WITH_TEXT);
            return !retry.isEmpty();
        });
        // The failing row is removed before the retry so the repeated request can succeed.
        server.store.table("users").remove(0);
        tap(retry.get(0));
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        // Exactly 25 items and "队员20" at position 20 show that the second page was added once,
        // right after the first; adding it twice would give 30.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("队员20", rowText(list, 20, R.id.item_name));
    }

    /** Twenty-five more invitees of the signed-in user, and my team once its first 20 rows are in. */
    private MyTeamActivity myTeamOfTwentyFiveInvitees() {
        // Invitees get ids 100 to 124 and inviter 1; for i = 0 the mobile is "1390000" plus
        // "1000", that is 13900001000.
        for (int i = 0; i < 25; i++) {
            server.store.table("users").add(Map.of("userid", 100 + i, "nickname", "队员" + i, "inviter_id", 1,
                    "mobile", "1390000" + (1000 + i), "headimgurl", "", "add_time", "2024-06-01"));
        }
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        RecyclerView list = team.findViewById(R.id.recycler_sys_msg);
        // The first page holds 20 of the rows, so the last 5 need a load more.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        return team;
    }

    @Test
    public void feedbackWithoutTextShowsTheCodesMessage() {
        FeedbackActivity activity = start(FeedbackActivity.class, new Intent());
        tap(activity.findViewById(R.id.btn_submit));
        // Text is checked before images: the first tap reports missing text, the second missing
        // images.
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.evaluate_edit_txt)).setText("配送很快");
        tap(activity.findViewById(R.id.btn_submit));
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithPickedPhotosIsStored() throws Exception {
        // Both storage permissions are granted up front so the picker opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity activity = start(FeedbackActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.evaluate_edit_txt)).setText("配送很快");
        RecyclerView images = activity.findViewById(R.id.recycler_img);
        // Slot 0 of the image list is tapped to open the source dialog.
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_evaluate_comm_img));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked to allow at most 3 photos.
        assertEquals(3, picker.getIntExtra("matisse_max_selectable", 0));
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo(activity, "a.png")));
        picked.add(Uri.fromFile(photo(activity, "b.png")));
        // The picker's result is delivered as if two real files had been chosen, so the activity
        // can read them.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        // The list has 3 items after two photos are picked, one more than the photos.
        waitFor(() -> images.getAdapter().getItemCount() == 3);
        tap(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, Object> feedback = server.store.table("feedback").get(0);
        assertEquals("配送很快", feedback.get("text"));
        // The stored image field is a comma-separated list, one entry for each uploaded photo.
        assertEquals(2, feedback.get("image").toString().split(",").length);
    }

    @Test
    public void customerServiceShowsAndDialsTheServicePhone() {
        CustomerServiceActivity activity = start(CustomerServiceActivity.class, new Intent());
        // The service phone comes from the server, so the wait ends once the view has any text.
        waitFor(() -> text(activity, R.id.service_number_service).length() > 0);
        assertEquals("400-800-1234", text(activity, R.id.service_number_service));
        tap(activity.findViewById(R.id.service_dial));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialing uses ACTION_DIAL with a tel: URI, which opens the dialer without placing the
        // call.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void inviteFriendShowsTheInviteQrCodeSharesToWeChatAndLeadsToTheDownload() throws Exception {
        InviteFriendActivity activity = start(InviteFriendActivity.class, new Intent());
        assertEquals(INVITE_LINK, qr(activity.findViewById(R.id.iv_code)));
        // Advancing the looper by 300 ms lets the page fragment appear; it is the second fragment
        // in the manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> "已邀请2人".equals(((TextView) page.findViewById(R.id.tv_invite_num)).getText().toString()));
        assertEquals(INVITE_LINK, qr(page.findViewById(R.id.iv_code)));
        tap(page.findViewById(R.id.btn_share));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_friend).performClick();
        // Sharing with no messaging app installed only shows a toast asking to install it.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.btn_download));
        Intent next = shadowOf(activity).getNextStartedActivity();
        AppDownloadActivity download = start(AppDownloadActivity.class, next);
        assertEquals("A00001", text(download, R.id.tv_code));
        assertEquals(INVITE_LINK, qr(download.findViewById(R.id.iv_code)));
        // The download link is loaded asynchronously, so the button is tapped only after the
        // page's requests have finished.
        waitFor(() -> download.getRequests().isEmpty());
        tap(download.findViewById(R.id.rl_btn_download));
        assertEquals("https://shop.example.com/download/shop.apk", shadowOf(download).getNextStartedActivity().getDataString());
    }

    @Test
    public void mealTicketShowsTheInvitationsAndItsQrCode() throws Exception {
        MealTicketActivity activity = start(MealTicketActivity.class, new Intent());
        waitFor(() -> text(activity, R.id.tv_invite_num).length() > 0);
        assertEquals("已邀请2人", text(activity, R.id.tv_invite_num));
        assertEquals(INVITE_LINK, qr(activity.findViewById(R.id.iv_code)));
        tap(activity.findViewById(R.id.rl_btn_invite));
        // Opening the share popup also makes the dimming view visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_bg).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_timelind).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redEnvelopeRecordsAreShownNewestFirst() {
        // The balance is the "amount" extra, while the records come from the server.
        ReceiveRedEnvolopesActivity activity = start(ReceiveRedEnvolopesActivity.class, new Intent().putExtra("amount", "5.00"));
        RecyclerView records = activity.findViewById(R.id.recycler_record);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("5.00", text(activity, R.id.tv_balance));
        assertEquals("人气红包", rowText(records, 0, R.id.tv_desc));
        assertEquals("2.50", rowText(records, 0, R.id.tv_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_record).getVisibility());
    }

    @Test
    public void jurenqiShowsItsGiftsAndSendsAVerificationCodeToAValidPhone() {
        JurenqiActivity activity = start(JurenqiActivity.class, new Intent());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_gifts)).getAdapter().getItemCount());
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("12345");
        tap(activity.findViewById(R.id.tv_get_code));
        // A 5-digit number is rejected before any request is sent.
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        tap(activity.findViewById(R.id.tv_get_code));
        // A valid number creates an sms_codes row on the server and a confirmation toast.
        waitFor(() -> server.store.find("sms_codes", "mobile", "13912345678") != null
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hotShopsListsTheHotShopsMostCollectedFirst() {
        HotShopsActivity activity = start(HotShopsActivity.class, new Intent());
        RecyclerView shops = activity.findViewById(R.id.order_list);
        // Two hot shops are listed, the one collected 128 times first.
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("粮油便利店", rowText(shops, 0, R.id.tv_shop_name));
        assertEquals("收藏128次", rowText(shops, 0, R.id.tv_collect_num));
        assertEquals("鲜果铺", rowText(shops, 1, R.id.tv_shop_name));
    }

    /** The text of a view in a list row, the list laid out as on a phone's screen. */
    private static String rowText(RecyclerView list, int row, int id) {
        // Each call measures and lays the list out at exactly 720 by 1280, so rows added since the
        // last layout get view holders before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** A finger drawn upward over the list's end, which loads more. */
    private static void pullUp(View layout) {
        // The finger goes down at y 400, moves to y 100 and lifts within 100 ms, all at x 100: a
        // quick 300-pixel upward drag.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static File photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // A solid-colour 64 by 48 PNG in the cache directory gives the picker result a real file
        // to read.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the QR code an image view shows reads as. */
    private static String qr(ImageView view) throws Exception {
        // The image view must hold a BitmapDrawable; any other drawable makes this cast throw.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the bitmap holds only the code, so it skips locating it;
        // an unreadable code makes decode throw.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                bitmap.getWidth(), bitmap.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
