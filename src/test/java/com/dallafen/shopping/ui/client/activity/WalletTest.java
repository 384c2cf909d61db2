/*
 * Exercises the wallet screens against the test server: balance, adding and unbinding bank cards,
 * withdrawals, recharge and the history lists. Each test signs a user in through preferences, with
 * pay password 123456 on the server row. It then starts screens, waits for their lists to load and
 * compares texts and server rows. Screens opened for a result are started by the test from the
 * captured intent, and their outcome is delivered back with receiveResult, as the platform would.
 * The helpers cover the asynchronous parts: list waits for an exact row count, toastAfter waits
 * for a fresh toast, and tap drains the main looper first.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WalletTest extends AppTestBase {

    private void signIn(String userId, int type) {
        SpUtils.put("user_id", userId);
        SpUtils.put("type", type);
        SpUtils.put("has_paypswd", "1");
        // Both the local has_paypswd flag and the server's password are set, so screens that
        // require a pay password proceed and the server accepts 123456.
        user(userId).put("pay_password", "123456");
    }

    private static Map<String, Object> user(String userId) {
        return server.store.find("users", "userid", userId);
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter holds exactly rows items and at least one row view is laid out,
        // so getChildAt works on the result; it keeps waiting while the count differs.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index among laid-out views, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps a bound view; the looper runs first, so ButterKnife takes taps again after the last one. */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static String toastAfter(Runnable action) {
        // Clearing first stops a toast left by an earlier step from ending the wait; the text
        // returned is the latest toast once any appears.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view showing the text inside a dialog, such as a picker's confirm button. */
    private static boolean tapText(View view, String text) {
        // Depth-first: a matching TextView is clicked and performClick's result returned, so a
        // match without a click listener yields false and the search goes on among its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof check in the condition stops the loop for views that aren't groups, so
        // the cast is only applied to a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void walletShowsTheBalanceTheServerKeeps() {
        signIn("2", 2);
        // The extra says 80.00, but the server's 86.5 is what appears once the balance event
        // triggers a reload, formatted to two decimals.
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent().putExtra("myBalance", "80.00"));
        TextView value = wallet.findViewById(R.id.wallet_value);
        user("2").put("balance", 86.5);
        EventBus.getDefault().post(new BalanceEvent());
        waitFor(() -> value.getText().toString().equals("86.50"));
        // The recharge entry is hidden for this user signed in with type 2.
        assertEquals(View.GONE, wallet.findViewById(R.id.wallet_recharge_layout).getVisibility());
        tap(wallet, R.id.wallet_bar_detailed_layout);
        assertEquals(ConsumptionDetailsActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bankCardsListTheUsersCardsAndAddOneWithTheBankPickedAndThePayPassword() {
        signIn("1", 1);
        BankCardActivity cards = start(BankCardActivity.class, new Intent());
        RecyclerView list = list(cards, R.id.bank_card_list, 1);
        assertEquals("中国工商银行 1234", text(list, 0, R.id.item_bank_name) + " " + text(list, 0, R.id.item_bank_number));
        tap(cards, R.id.bank_add);
        Intent adding = shadowOf(cards).getNextStartedActivityForResult().intent;
        AddBankCardActivity add = start(AddBankCardActivity.class, adding);
        tap(add, R.id.ll_select_bank);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        ChoiceBankActivity choice = start(ChoiceBankActivity.class, pick);
        // The bank list has 14 entries; the one at child 6 is the bank asserted below.
        list(choice, R.id.choice_back_list, 14).getChildAt(6).findViewById(R.id.item_bank_layout).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.bank_opening_bank)).getText().toString());

        tap(add, R.id.ll_province);
        // Confirming the province picker without changing it saves the default, which appears as
        // the card's city below.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(add, R.id.bank_address, "西湖支行");
        type(add, R.id.bank_card_name, "王小明");
        type(add, R.id.bank_card_number, "6225880112345678");
        type(add, R.id.bank_payment_password, "654321");
        // 654321 differs from the 123456 set in signIn, so the server rejects the card.
        assertEquals("支付密码错误", toastAfter(() -> tap(add, R.id.bank_add_but)));
        type(add, R.id.bank_payment_password, "123456");
        assertEquals("添加成功", toastAfter(() -> tap(add, R.id.bank_add_but)));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Map<String, Object> card = server.store.find("bank_cards", "cardnum", "6225880112345678");
        assertEquals("1 招商银行 北京市 西湖支行 王小明", card.get("userid") + " " + card.get("bankname") + " "
                + card.get("city") + " " + card.get("address") + " " + card.get("name"));
        // A RESULT_OK reply makes the card list reload to two rows, with the new card second.
        shadowOf(cards).receiveResult(adding, Activity.RESULT_OK, null);
        assertEquals("招商银行", text(list(cards, R.id.bank_card_list, 2), 1, R.id.item_bank_name));
    }

    @Test
    public void unbindingACardRemovesItForTheUser() {
        signIn("1", 1);
        BankCardActivity cards = start(BankCardActivity.class, new Intent());
        list(cards, R.id.bank_card_list, 1);
        // The bar's right button opens the unbinding screen for a result.
        tap(cards, R.id.bar_right_but);
        Intent unbinding = shadowOf(cards).getNextStartedActivityForResult().intent;
        RelieveBankCardActivity relieve = start(RelieveBankCardActivity.class, unbinding);
        RecyclerView bound = list(relieve, R.id.relieve_card_list, 1);
        assertEquals("中国工商银行(尾号1234)", text(bound, 0, R.id.unbundling_number));
        bound.getChildAt(0).findViewById(R.id.unbundling_but).performClick();
        // Unbinding asks for confirmation in a dialog before the server call.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("解绑成功", toastAfter(() -> confirm.findViewById(R.id.tv_confirm).performClick()));
        assertEquals(Activity.RESULT_OK, shadowOf(relieve).getResultCode());
        assertEquals(null, server.store.find("bank_cards", "id", "1"));
        shadowOf(cards).receiveResult(unbinding, shadowOf(relieve).getResultCode(), null);
        // With the only card removed, the reloaded list shows its empty view.
        waitFor(() -> cards.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawalToABoundCardLowersTheBalanceAndLogsIt() {
        signIn("1", 1);
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent().putExtra("myBalance", "500.00"));
        tap(wallet, R.id.wallet_withdrawals_layout);
        // The withdrawal screen may start only after an asynchronous step, so the test waits for
        // the intent.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class, shadowOf(wallet).getNextStartedActivity());
        TextView balance = withdraw.findViewById(R.id.withdrawals_money_value);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("中国工商银行 1234 500.00元", ((TextView) withdraw.findViewById(R.id.item_bank_name)).getText()
                + " " + ((TextView) withdraw.findViewById(R.id.item_bank_number)).getText() + " " + balance.getText());
        // No amount entered.
        assertEquals("请输入有效金额", toastAfter(() -> tap(withdraw, R.id.withdrawals_confirm)));
        type(withdraw, R.id.withdrawals_value, "600");
        // 600 is more than the 500.00 balance.
        assertEquals("余额不足，请输入有效金额", toastAfter(() -> tap(withdraw, R.id.withdrawals_confirm)));

        type(withdraw, R.id.withdrawals_value, "150");
        tap(withdraw, R.id.withdrawals_confirm);
        Intent paying = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        PaymentPassActivity pass = start(PaymentPassActivity.class, paying);
        GridView pad = pass.findViewById(R.id.payment_board);
        for (char digit : "123456".toCharArray()) {
            // Digit d is pad position d - '1', so '1' is position 0 and '6' is position 5.
            pad.performItemClick(null, digit - '1', 0);
        }
        assertEquals("提现申请已提交", toastAfter(() -> tap(pass, R.id.payment_continue)));
        // Closes the result dialog so the pass screen can return its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_return_but).performClick();
        shadowOf(withdraw).receiveResult(paying, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        // 500.00 - 150 = 350.00; the newest account_log row records the withdrawal with a negative
        // price.
        waitFor(() -> balance.getText().toString().equals("350.00元"));
        Map<String, Object> entry = server.store.table("account_log").get(server.store.table("account_log").size() - 1);
        assertEquals("1 提现到中国工商银行(尾号1234) -150.00", entry.get("userid") + " " + entry.get("event_name")
                + " " + entry.get("price"));
    }

    @Test
    public void rechargeOffersTheServersChannelsAndTheStandInsLeaveTheBalance() {
        signIn("1", 1);
        RechargeActivity recharge = start(RechargeActivity.class, new Intent());
        TextView balance = recharge.findViewById(R.id.recharge_money);
        // The server offers two payment channels; the first is selected by default.
        RecyclerView channels = list(recharge, R.id.recycler, 2);
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("500.00元", balance.getText().toString());
        assertEquals("支付宝支付", text(channels, 0, R.id.tv_payway));

        type(recharge, R.id.recharge_money_value, "50");
        // Paying through the first channel fails, and its toast includes a result code.
        assertEquals("支付失败6001", toastAfter(() -> tap(recharge, R.id.recharge_payment_but)));
        // Selects the second channel, whose failure toast has no code.
        channels.getChildAt(1).performClick();
        assertEquals("支付失败", toastAfter(() -> tap(recharge, R.id.recharge_payment_but)));
        // Neither failed payment changes the balance, though the recharge table now holds a row
        // for each attempt.
        assertEquals(500.0, user("1").get("balance"));
        assertEquals(2, server.store.table("recharges").size());
    }

    @Test
    public void historyListsTheUsersSpendingIncomeAndWithdrawals() {
        signIn("1", 1);
        BalanceDetailActivity balance = start(BalanceDetailActivity.class, new Intent());
        RecyclerView log = list(balance, R.id.recycler_sys_msg, 2);
        assertEquals("提现到中国工商银行(尾号1234) -100.00", text(log, 0, R.id.item_consumption_recharge)
                + " " + text(log, 0, R.id.item_consumption_value));
        assertEquals("购物消费", text(log, 1, R.id.item_consumption_recharge));
        // Switches the list to income only, leaving the one +200.00 entry.
        tap(balance, R.id.tv_input_detail);
        assertEquals("+200.00", text(list(balance, R.id.recycler_sys_msg, 1), 0, R.id.item_consumption_value));

        // With state 2, this screen lists the single row showing order number TX20261203001.
        DailiBalanceDetailActivity daili = start(DailiBalanceDetailActivity.class, new Intent().putExtra("state", 2));
        assertEquals("TX20261203001", text(list(daili, R.id.recycler_sys_msg, 1), 0, R.id.item_order_number));

        // Signing in again overwrites the session preferences, so the screens below run as user 2
        // with type 2.
        signIn("2", 2);
        ConsumptionDetailsActivity deliverer = start(ConsumptionDetailsActivity.class, new Intent());
        assertEquals("收支明细", ((TextView) deliverer.findViewById(R.id.bar_title_txt)).getText().toString());
        RecyclerView all = list(deliverer, R.id.consumption_recycler, 2);
        // Spending is shown with a leading minus and income with a plus.
        assertEquals("-50.00 +15.00", text(all, 0, R.id.item_consumption_value) + " "
                + text(all, 1, R.id.item_consumption_value));
    }
}
