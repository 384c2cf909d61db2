package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.utils.SpUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import rx.Observable;
import shopserver.Store;

/** Issue 11: applying as a merchant, a certified supermarket or an agent, and binding an inviter. */
public class EntryApplicationTest extends AppTestBase {

    @Before
    public void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearReview() {
        System.clearProperty("shop.review");
    }

    @Test
    public void merchantApplicationIsKeptAndReopensWithItsReview() throws Exception {
        SpUtils.put("user_id", "4");
        ShangjiaRuzhuActivity form = start(ShangjiaRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        assertEquals("顾客小王", text(form, R.id.tv_bind_state));
        type(form, R.id.et_shop_name, "小王鲜果");
        type(form, R.id.et_shop_address, "幸福路1号");
        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_phone, "13800000004");
        type(form, R.id.et_email, "wang@example.com");
        pickPhoto(form, R.id.iv_shop_logo);
        click(form.findViewById(R.id.ll_area));
        pickFirstOption();
        click(form.findViewById(R.id.ll_classify));
        pickFirstOption();
        assertEquals("北京市北京市东城区", text(form, R.id.tv_shop_area));
        assertEquals("生鲜果蔬", text(form, R.id.tv_classify));
        pickPhoto(form, R.id.positive_img);
        pickPhoto(form, R.id.back_img);
        pickPhoto(form, R.id.yyzz_img);
        click(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("您的申请正在审核中", state(RetrofitFactory.createApi().getShopEntry("4")).get("msg"));

        System.setProperty("shop.review", "reject:营业执照不清晰");
        ShangjiaRuzhuActivity reopened = reopen(ShangjiaRuzhuActivity.class, RetrofitFactory.createApi().getShopEntry("4"));
        waitFor(() -> reopened.getRequests().isEmpty());
        assertEquals("审核失败，请重新提交资料。失败原因：营业执照不清晰", text(reopened, R.id.tv_reason));
        assertEquals("小王鲜果", text(reopened, R.id.et_shop_name));
        assertEquals("生鲜果蔬", text(reopened, R.id.tv_classify));

        System.setProperty("shop.review", "approve");
        click(reopened.findViewById(R.id.btn_submit));
        waitFor(reopened::isFinishing);
        assertEquals("您已是商家", state(RetrofitFactory.createApi().getShopEntry("4")).get("msg"));
    }

    @Test
    public void aMissingRequiredFieldShowsTheCodesMessage() {
        SpUtils.put("user_id", "4");
        ShangjiaRuzhuActivity form = start(ShangjiaRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        type(form, R.id.et_shop_name, "小王鲜果");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请先上传店铺logo", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("shop_entries").isEmpty());
    }

    @Test
    public void supermarketCertificationIsSubmittedAndAwaitsReview() throws Exception {
        SpUtils.put("user_id", "1");
        SupermarketCertificationActivity form = start(SupermarketCertificationActivity.class, new Intent());
        type(form, R.id.certification_name_edit, "王小明");
        type(form, R.id.certification_identity_edit, "11010119900307123X");
        type(form, R.id.certification_supermarket_name_edit, "小王超市");
        type(form, R.id.certification_license_edit, "91110000123456");
        type(form, R.id.certification_supermarket_address_edit, "幸福路1号");
        pickPhoto(form, R.id.certification_positive_img);
        pickPhoto(form, R.id.certification_back_img);
        pickPhoto(form, R.id.certification_business_card_img);
        click(form.findViewById(R.id.certification_submit_but));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_value) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("后台正在审核,3日内反馈结果", text(dialog, R.id.recharge_dialog_value));
        assertEquals(2, Integer.parseInt(Store.text(server.store.find("users", "userid", "1").get("shop_status"))));
        click(dialog.findViewById(R.id.recharge_dialog_return_but));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("isChange", false));
    }

    @Test
    public void agentApplicationAfterBindingAnInviter() throws Exception {
        SpUtils.put("user_id", "1");
        DailiRuzhuActivity form = start(DailiRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        click(form.findViewById(R.id.ll_bind));
        ShadowActivity.IntentForResult bind = shadowOf(form).getNextStartedActivityForResult();
        BindInviteActivity binder = start(BindInviteActivity.class, bind.intent);
        type(binder, R.id.et_code, "A00004");
        click(binder.findViewById(R.id.btn_submit));
        waitFor(binder::isFinishing);
        shadowOf(form).receiveResult(bind.intent, shadowOf(binder).getResultCode(), shadowOf(binder).getResultIntent());
        waitFor(() -> text(form, R.id.tv_bind_state).equals("代理商阿张"));

        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_phone, "13800000001");
        pickPhoto(form, R.id.positive_img);
        pickPhoto(form, R.id.back_img);
        click(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("您的申请正在审核中", state(RetrofitFactory.createApi().getAgentEntry("1")).get("msg"));

        System.setProperty("shop.review", "reject:身份证照片模糊");
        DailiRuzhuActivity reopened = reopen(DailiRuzhuActivity.class, RetrofitFactory.createApi().getAgentEntry("1"));
        assertEquals("审核失败，请重新提交资料。失败原因：身份证照片模糊", text(reopened, R.id.tv_reason));
        assertEquals("王小明", text(reopened, R.id.et_name));
        assertEquals("13800000001", text(reopened, R.id.et_phone));
    }

    @Test
    public void agentNeedsAnInviterAndAnUnknownCodeIsRefused() {
        SpUtils.put("user_id", "1");
        DailiRuzhuActivity form = start(DailiRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请先绑定邀请人", ShadowToast.getTextOfLatestToast());

        BindInviteActivity binder = start(BindInviteActivity.class, new Intent());
        type(binder, R.id.et_code, "ZZ9999");
        click(binder.findViewById(R.id.btn_submit));
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!binder.isFinishing());
        assertEquals("0", Store.text(server.store.find("users", "userid", "1").get("inviter_id")));
    }

    /** The entry state the mine tab asks for before it opens a form (Personal2Fragment, not yet in the build). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state(Observable<Map<String, Object>> call) {
        return (Map<String, Object>) call.toBlocking().first().get("data");
    }

    /** As the mine tab does for a rejected application: the form again, filled from the reply's list. */
    private <T extends Activity> T reopen(Class<T> form, Observable<Map<String, Object>> call) {
        Map<String, Object> data = state(call);
        assertEquals("-1", Store.text(data.get("code")));
        return start(form, new Intent().putExtra("listMap", (Serializable) data.get("list")));
    }

    /** Picks a picture for a photo slot from the gallery, as the user would, and waits for its upload. */
    private static void pickPhoto(Activity activity, int slot) throws Exception {
        ShadowToast.reset();
        click(activity.findViewById(slot));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "gallery.png");
        try (InputStream in = activity.getResources().openRawResource(R.mipmap.place)) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(Uri.fromFile(photo)))));
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Confirms the option picker with its first entries. */
    private static void pickFirstOption() {
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(confirm.get(0));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
