/*
 * Drives the client's account screens against the in-memory test server: registration with invite
 * binding, password reset, setting and using the pay password, and rules and web pages. Each test
 * seeds preferences and store rows, starts an activity, and types and taps through its views. It
 * then checks both the UI (toasts, texts, started intents) and the server rows that changed. A
 * screen that hands off to another is chained by taking the next started intent from its shadow
 * and starting the target with it; outcomes come back through receiveResult. The preferences
 * user_id and type serve as the signed-in session the activities read.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import shopserver.Store;

/** Registration, forgotten password, payment password, paying with it, rules and web pages. */
public class RegistrationTest extends AppTestBase {

    /** Signed in as user 1 under the login type given, with the pay password 112233 set. */
    private void payPasswordSet(int type) {
        // The session and the has_paypswd flag go into local preferences, and the matching
        // password goes into the server's user row, so the client sees a pay password as set and
        // the server can compare against it.
        SpUtils.put("user_id", "1");
        SpUtils.put("type", type);
        SpUtils.put("has_paypswd", "1");
        server.store.find("users", "userid", 1).put("pay_password", "112233");
    }

    private static Map<String, Object> login(String mobile, String password, int type) {
        // Calls the login API synchronously through toBlocking().first() and returns the
        // response's "data" map, from which the tests read "msg" and "code"; the cast is
        // unchecked.
        return (Map<String, Object>) RetrofitFactory.createApi().dologin(mobile, password, type)
                .toBlocking().first().get("data");
    }

    @Test
    public void registeringCreatesTheUserAndRegister2BindsTheInviter() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.register_user_name, "13900000009");
        // The SMS code is created by the server on request, so the test reads it back rather than
        // knowing it in advance.
        String code = requestSmsCode(register, R.id.register_verification_but, "13900000009");
        type(register, R.id.register_verification, code);
        type(register, R.id.register_pass, "abc12345");
        type(register, R.id.register_pass_to, "abc12345");
        tap(register.findViewById(R.id.register_button));
        // Registration completes asynchronously; the activity finishing marks that the server call
        // has returned.
        waitFor(register::isFinishing);
        Map<String, Object> user = server.store.find("users", "mobile", "13900000009");
        assertEquals("abc12345", user.get("password"));
        // The register screen opens the invite screen with the new user's id as an extra, which
        // the test starts itself from that same intent.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(Store.text(user.get("userid")), next.getStringExtra("userid"));

        Register2Activity invite = start(Register2Activity.class, next);
        // On the invite screen this field takes the invite code, which the assertion below shows
        // binds user 1 as inviter.
        type(invite, R.id.register_pass_to, "A00001");
        tap(invite.findViewById(R.id.register_button));
        waitFor(invite::isFinishing);
        // The row fetched before binding is read again, so this relies on the store changing that
        // same map in place.
        assertEquals("1", Store.text(user.get("inviter_id")));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationErrorsShowTheirMessages() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Tapped with the number field still empty, which must be rejected before any request.
        tap(register.findViewById(R.id.register_verification_but));
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes sure the next assertion can't pass on the toast shown just above.
        ShadowToast.reset();
        type(register, R.id.register_user_name, "1390000");
        tap(register.findViewById(R.id.register_verification_but));
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the seven-digit number reached the server, so no SMS code row
        // exists.
        assertEquals(0, server.store.table("sms_codes").size());

        type(register, R.id.register_user_name, "13900000009");
        // Appending a digit to the real code guarantees a mismatch.
        type(register, R.id.register_verification, requestSmsCode(register, R.id.register_verification_but, "13900000009") + "1");
        type(register, R.id.register_pass, "abc12345");
        type(register, R.id.register_pass_to, "abc12345");
        tap(register.findViewById(R.id.register_button));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.store.find("users", "mobile", "13900000009"));
    }

    @Test
    public void aForgottenPasswordIsResetForTheChosenRoleAndSigningInNeedsTheNewOne() {
        ForgetPassActivity forget = start(ForgetPassActivity.class, new Intent());
        // One tap switches the role; the login type 2 used below is the role the reset applied to.
        tap(forget.findViewById(R.id.login_role));
        assertEquals("配送端", text(forget, R.id.login_role));
        type(forget, R.id.forget_user, "13800000002");
        String code = requestSmsCode(forget, R.id.forget_verification_but, "13800000002");
        type(forget, R.id.forget_verification, code);
        type(forget, R.id.forget_pass_new, "newpass88");
        tap(forget.findViewById(R.id.forget_button));
        waitFor(forget::isFinishing);

        // The old password no longer works for that role, while the new one returns code "0".
        assertEquals("密码错误", login("13800000002", "123456", 2).get("msg"));
        assertEquals("0", Store.text(login("13800000002", "newpass88", 2).get("code")));
    }

    @Test
    public void thePayPasswordIsSetAfterTheMobileIsVerified() {
        // Unlike payPasswordSet, has_paypswd is left unset here so the test can check that setting
        // a password stores it.
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
        SpUtils.put("user_mobile", "13800000001");
        PaymentPasswordActivity menu = start(PaymentPasswordActivity.class, new Intent().putExtra("formTxt", "支付"));
        SetPaymentPasswordActivity set = verifyMobile(menu, R.id.payment_modify_pass_layout);
        // The pad is entered twice; after the first entry the prompt changes to ask for
        // confirmation, and the second entry saves.
        typeOnPad(set, "654321");
        assertEquals("请再次输入支付密码", text(set, R.id.payment_set_pass_txt));
        typeOnPad(set, "654321");
        closeResultDialog();
        assertTrue(set.isFinishing());
        assertEquals("654321", server.store.find("users", "userid", 1).get("pay_password"));
        assertEquals("1", SpUtils.get("has_paypswd", ""));
    }

    @Test
    public void aBalancePaymentChecksThePayPasswordAndHandsItsOutcomeBack() {
        payPasswordSet(1);
        Map<String, Object> order = null;
        // Keeps the last order of user 1 whose status is the string "1"; if none matches, order
        // stays null and the intent below throws.
        for (Map<String, Object> row : server.store.table("orders")) {
            order = "1".equals(Store.text(row.get("userid"))) && "1".equals(row.get("status")) ? row : order;
        }
        PaymentActivity payment = start(PaymentActivity.class, new Intent()
                .putExtra("payMoney", Store.text(order.get("order_price"))).putExtra("payMumber", (String) order.get("order_no")));
        // The payment channels load asynchronously; the list must have rows before the pay button
        // is tapped.
        waitFor(() -> ((RecyclerView) payment.findViewById(R.id.recycler)).getChildCount() > 0);
        tap(payment.findViewById(R.id.payment_but));
        // The pass screen is opened for a result, so the test starts it and later hands its result
        // back by hand.
        ShadowActivity.IntentForResult opened = shadowOf(payment).getNextStartedActivityForResult();
        PaymentPassActivity pass = start(PaymentPassActivity.class, opened.intent);
        typeOnPad(pass, "111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the order unpaid.
        assertEquals("1", order.get("status"));
        typeOnPad(pass, "112233");
        closeResultDialog();
        // Delivers the pass screen's result as the platform would; only then does the payment
        // screen finish, with the order at status "2".
        shadowOf(payment).receiveResult(opened.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        assertTrue(payment.isFinishing());
        assertEquals("2", order.get("status"));
    }

    @Test
    public void aWithdrawalUnderAnotherLoginTypeAlsoHandsItsOutcomeBack() {
        // Login type 3 uses the same pay password path as type 1 above.
        payPasswordSet(3);
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class, new Intent()
                .putExtra("bankCard", new HashMap<>(server.store.find("bank_cards", "id", "1"))));
        waitFor(() -> "500.00元".equals(text(withdraw, R.id.withdrawals_money_value)));
        type(withdraw, R.id.withdrawals_value, "100");
        tap(withdraw.findViewById(R.id.withdrawals_confirm));
        ShadowActivity.IntentForResult opened = shadowOf(withdraw).getNextStartedActivityForResult();
        PaymentPassActivity pass = start(PaymentPassActivity.class, opened.intent);
        typeOnPad(pass, "112233");
        closeResultDialog();
        shadowOf(withdraw).receiveResult(opened.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        // 500.00 minus the 100 withdrawn gives 400.00, and the amount field is cleared after the
        // withdrawal succeeds.
        waitFor(() -> "400.00元".equals(text(withdraw, R.id.withdrawals_money_value)));
        assertEquals("", text(withdraw, R.id.withdrawals_value));
    }

    @Test
    public void theUpgradeRulesAndABannersWebPageShowTheirContent() {
        SpUtils.put("user_id", "4");
        UpgradeRulesActivity rules = start(UpgradeRulesActivity.class, new Intent());
        // The title and content come from the server, so the test waits until the title is filled.
        waitFor(() -> text(rules, R.id.tv_title).length() > 0);
        assertEquals("代理商升级规则", text(rules, R.id.tv_title));
        WebView web = rules.findViewById(R.id.web_content);
        // The rules are loaded as HTML data through loadDataWithBaseURL, so the shadow's last
        // loaded data holds them.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("金牌代理"));

        WebContentActivity page = start(WebContentActivity.class, new Intent().putExtra("title", "新人专享")
                .putExtra("link_content", "<p>新用户首单立减10元</p>"));
        assertEquals("新人专享", text(page, R.id.tv_title));
        WebView pageWeb = page.findViewById(R.id.web_content);
        // The HTML from the link_content extra is loaded unchanged.
        assertEquals("<p>新用户首单立减10元</p>", shadowOf(pageWeb).getLastLoadDataWithBaseURL().data);
    }
}
