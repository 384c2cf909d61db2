/*
 * Covers the entry applications: a merchant application through review rejection and approval,
 * supermarket certification from the older profile tab, an agent application after binding an
 * inviter, and the refusals for missing fields, an unbound inviter and an unknown invite code. The
 * tests set the `shop.review` system property to change the review outcome the screens then
 * report, and clearReview removes it after each test. Photo slots are filled through pickPhoto,
 * which waits for each upload's success toast. Results from a started form are handed back by hand
 * with receiveResult.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.client.fragment.PersonalFragment;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.After;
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

/** Applying as a merchant, a certified supermarket or an agent, and binding an inviter. */
public class EntryApplicationTest extends AppTestBase {

    @Before
    public void grantPhotoPermissions() {
        // Camera and storage permissions are granted so that tapping a photo slot reaches the
        // album instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearReview() {
        // Clears the review outcome so the next test starts with none set.
        System.clearProperty("shop.review");
    }

    @Test
    public void merchantApplicationIsKeptAndReopensWithItsReview() throws Exception {
        // User 4 has no application yet, so the tab opens an empty form with no toast.
        SpUtils.put("user_id", "4");
        MainActivity main = mineTab();
        assertEquals(null, askState(main, R.id.ll_shangjia));
        // The form is started with the intent the merchant row just started.
        ShangjiaRuzhuActivity form = start(ShangjiaRuzhuActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits until the form has no request pending, so the inviter and categories have loaded.
        waitFor(() -> form.getRequests().isEmpty());
        assertEquals("顾客小王", text(form, R.id.tv_bind_state));
        type(form, R.id.et_shop_name, "小王鲜果");
        type(form, R.id.et_shop_address, "幸福路1号");
        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_phone, "13800000004");
        type(form, R.id.et_email, "wang@example.com");
        pickPhoto(form, R.id.iv_shop_logo);
        tap(form.findViewById(R.id.ll_area));
        // The first entry in every column gives the area asserted below.
        pickFirstOption();
        tap(form.findViewById(R.id.ll_classify));
        pickFirstOption();
        assertEquals("北京市北京市东城区", text(form, R.id.tv_shop_area));
        assertEquals("生鲜果蔬", text(form, R.id.tv_classify));
        pickPhoto(form, R.id.positive_img);
        pickPhoto(form, R.id.back_img);
        pickPhoto(form, R.id.yyzz_img);
        tap(form.findViewById(R.id.btn_submit));
        // A complete submission finishes the form with a success toast.
        waitFor(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("您的申请正在审核中", askState(main, R.id.ll_shangjia));

        // "reject:" followed by a reason makes the application rejected; the reason then shows in
        // tv_reason.
        System.setProperty("shop.review", "reject:营业执照不清晰");
        assertEquals("审核未通过，请修改后重新提交", askState(main, R.id.ll_shangjia));
        // The rejected application opens the form again, prefilled with what was sent.
        ShangjiaRuzhuActivity reopened = start(ShangjiaRuzhuActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> reopened.getRequests().isEmpty());
        assertEquals("审核失败，请重新提交资料。失败原因：营业执照不清晰", text(reopened, R.id.tv_reason));
        assertEquals("小王鲜果", text(reopened, R.id.et_shop_name));
        assertEquals("生鲜果蔬", text(reopened, R.id.tv_classify));

        // With approval set, resubmitting makes user 4 a merchant.
        System.setProperty("shop.review", "approve");
        tap(reopened.findViewById(R.id.btn_submit));
        waitFor(reopened::isFinishing);
        assertEquals("您已是商家", askState(main, R.id.ll_shangjia));
    }

    @Test
    public void aMissingRequiredFieldShowsTheCodesMessage() {
        SpUtils.put("user_id", "4");
        ShangjiaRuzhuActivity form = start(ShangjiaRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        type(form, R.id.et_shop_name, "小王鲜果");
        tap(form.findViewById(R.id.btn_submit));
        // The logo is checked first, and no shop_entries row is written.
        assertEquals("请先上传店铺logo", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("shop_entries").isEmpty());
    }

    @Test
    public void retryingAFailedInviterLookupKeepsEachCategoryOnce() {
        SpUtils.put("user_id", "4");
        // a user row the stand-in can't read: the inviter lookup fails (500), the categories load
        List<Map<String, Object>> users = server.store.table("users");
        // Inserted first so any read of this row throws; the inviter lookup then fails while the
        // categories still load.
        users.add(0, new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                throw new IllegalStateException("unreadable row");
            }
        });
        ShangjiaRuzhuActivity form = start(ShangjiaRuzhuActivity.class, new Intent());
        ArrayList<View> retry = new ArrayList<>();
        // Waits for both the retry view with "异常500" and three loaded categories.
        waitFor(() -> {
            form.getWindow().getDecorView().findViewsWithText(retry, "异常500", View.FIND_VIEWS_WITH_TEXT);
            return !retry.isEmpty() && categories(form).length == 3;
        });
        // The unreadable row is removed before retrying, so the lookup can succeed.
        users.remove(0);
        tap(retry.get(0));
        waitFor(() -> form.getRequests().isEmpty() && "顾客小王".equals(text(form, R.id.tv_bind_state)));
        // Still exactly three categories after the retry, none added twice.
        assertArrayEquals(new String[]{"生鲜果蔬", "休闲零食", "日用百货"}, categories(form));
    }

    @Test
    public void supermarketCertificationIsSubmittedAndAwaitsReview() throws Exception {
        SpUtils.put("user_id", "1");
        PersonalFragment profile = olderProfileTab();
        // User 1 starts uncertified.
        assertEquals("未认证", text(profile.getView(), R.id.personal_authentication_txt));
        tap(profile.getView().findViewById(R.id.personal_authentication_layout));
        // The form is started for a result; its intent is kept so the result can be handed back.
        ShadowActivity.IntentForResult opened = shadowOf(profile.getActivity()).getNextStartedActivityForResult();
        SupermarketCertificationActivity form = start(SupermarketCertificationActivity.class, opened.intent);
        type(form, R.id.certification_name_edit, "王小明");
        type(form, R.id.certification_identity_edit, "11010119900307123X");
        type(form, R.id.certification_supermarket_name_edit, "小王超市");
        type(form, R.id.certification_license_edit, "91110000123456");
        type(form, R.id.certification_supermarket_address_edit, "幸福路1号");
        pickPhoto(form, R.id.certification_positive_img);
        pickPhoto(form, R.id.certification_back_img);
        pickPhoto(form, R.id.certification_business_card_img);
        tap(form.findViewById(R.id.certification_submit_but));
        // Success shows a dialog instead of a toast.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_value) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("后台正在审核,3日内反馈结果", text(dialog, R.id.recharge_dialog_value));
        // Submitting sets the user's shop_status to 2; Store.text turns the stored value into text
        // first.
        assertEquals(2, Integer.parseInt(Store.text(server.store.find("users", "userid", "1").get("shop_status"))));
        tap(dialog.findViewById(R.id.recharge_dialog_return_but));
        assertTrue(form.isFinishing());
        // Handing back the result refreshes the profile to "审核中".
        shadowOf(profile.getActivity()).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> "审核中".equals(text(profile.getView(), R.id.personal_authentication_txt)));
    }

    @Test
    public void agentApplicationAfterBindingAnInviter() throws Exception {
        SpUtils.put("user_id", "1");
        MainActivity main = mineTab();
        assertEquals(null, askState(main, R.id.ll_daili));
        DailiRuzhuActivity form = start(DailiRuzhuActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> form.getRequests().isEmpty());
        tap(form.findViewById(R.id.ll_bind));
        // Binding is started for a result from the agent form.
        ShadowActivity.IntentForResult bind = shadowOf(form).getNextStartedActivityForResult();
        BindInviteActivity binder = start(BindInviteActivity.class, bind.intent);
        // "A00004" is a known code; the assertion below shows the inviter it binds.
        type(binder, R.id.et_code, "A00004");
        tap(binder.findViewById(R.id.btn_submit));
        waitFor(binder::isFinishing);
        shadowOf(form).receiveResult(bind.intent, shadowOf(binder).getResultCode(), shadowOf(binder).getResultIntent());
        waitFor(() -> text(form, R.id.tv_bind_state).equals("代理商阿张"));

        type(form, R.id.et_name, "王小明");
        type(form, R.id.et_phone, "13800000001");
        pickPhoto(form, R.id.positive_img);
        pickPhoto(form, R.id.back_img);
        tap(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("您的申请正在审核中", askState(main, R.id.ll_daili));

        System.setProperty("shop.review", "reject:身份证照片模糊");
        assertEquals("审核未通过，请修改后重新提交", askState(main, R.id.ll_daili));
        DailiRuzhuActivity reopened = start(DailiRuzhuActivity.class, shadowOf(main).getNextStartedActivity());
        // Unlike the merchant form, this reads the reason without waiting for requests.
        assertEquals("审核失败，请重新提交资料。失败原因：身份证照片模糊", text(reopened, R.id.tv_reason));
        assertEquals("王小明", text(reopened, R.id.et_name));
        assertEquals("13800000001", text(reopened, R.id.et_phone));
    }

    @Test
    public void agentNeedsAnInviterAndAnUnknownCodeIsRefused() {
        SpUtils.put("user_id", "1");
        DailiRuzhuActivity form = start(DailiRuzhuActivity.class, new Intent());
        waitFor(() -> form.getRequests().isEmpty());
        // Submitting with no inviter bound is refused with a toast.
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("请先绑定邀请人", ShadowToast.getTextOfLatestToast());

        BindInviteActivity binder = start(BindInviteActivity.class, new Intent());
        type(binder, R.id.et_code, "ZZ9999");
        tap(binder.findViewById(R.id.btn_submit));
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!binder.isFinishing());
        // A refused code leaves inviter_id at "0".
        assertEquals("0", Store.text(server.store.find("users", "userid", "1").get("inviter_id")));
    }

    /** The customer's mine tab, its profile loaded. */
    private MainActivity mineTab() {
        // The starting view is the customer's main screen; tapping ll_mine switches to the mine
        // tab.
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        waitFor(() -> main.getRequests().isEmpty());
        return main;
    }

    /**
     * Taps an application row of the mine tab, which asks the stand-in for the application's state
     * first; gives what it toasts (null when it opens an empty form).
     */
    private static String askState(MainActivity main, int row) {
        // Toasts and started activities are cleared so the wait below sees only this tap's
        // outcome.
        ShadowToast.reset();
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(row));
        // Either a toast or a started form ends the wait; when a form starts, callers take its
        // intent from the shadow.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(main).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a picture for a photo slot from the album, as the user would, and waits for its upload. */
    private static void pickPhoto(Activity activity, int slot) throws Exception {
        // The old toast is cleared so the wait below needs a fresh upload success.
        ShadowToast.reset();
        tap(activity.findViewById(slot));
        pickFromAlbum(activity);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The entries the category picker offers; the picker is opened and closed again. */
    private static String[] categories(Activity form) {
        // Opens the category picker, which must already hold its categories.
        tap(form.findViewById(R.id.ll_classify));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The entries are the first NumberPicker's displayed values.
        String[] names = firstNumberPicker(picker.getWindow().getDecorView()).getDisplayedValues();
        // Dismissed so it does not cover later taps.
        picker.dismiss();
        return names;
    }

    /**
     * Depth-first search that returns the first NumberPicker found, or null when the tree has
     * none.
     */
    private static NumberPicker firstNumberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstNumberPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the option picker with its first entries. */
    private static void pickFirstOption() {
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text "确定" in the latest dialog and tapped.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
    }
}
