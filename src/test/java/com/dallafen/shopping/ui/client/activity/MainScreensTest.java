/*
 * Drives the shopper app's main screens under Robolectric: the splash screen, tab switching,
 * sign-in as customer or deliverer, role switching on the mine tab, settings and sign-out, and the
 * category tab. Each test seeds SpUtils preferences or the inherited server store, starts an
 * activity, taps views and waits for replies with waitFor before asserting. The shown helper
 * returns the first fragment that is not hidden, so each check on the current tab relies on every
 * other tab fragment being hidden. Two tests point RxJava's IO scheduler at a TestScheduler to
 * hold replies until their page is gone, and reset the hooks in finally so other tests get the
 * normal scheduler back.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.client.fragment.ClassifyFragment;
import com.dallafen.shopping.ui.client.fragment.HomeFragment;
import com.dallafen.shopping.ui.client.fragment.OrderFragment;
import com.dallafen.shopping.ui.client.fragment.Personal2Fragment;
import com.dallafen.shopping.ui.client.fragment.PersonalDailiFragment;
import com.dallafen.shopping.ui.client.fragment.PersonalFragment;
import com.dallafen.shopping.ui.client.fragment.ShopCartFragment;
import com.dallafen.shopping.ui.deliver.activity.DeliverMainActivity;
import com.dallafen.shopping.ui.seller.fragment.PersonalShangjiaFragment;
import com.dallafen.shopping.utils.SpUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The start, signing in, switching role, settings and sign-out, categories. */
public class MainScreensTest extends AppTestBase {

    @Test
    public void theSplashOpensTheHomeTabAndEachTabOpens() {
        InitialActivity splash = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Advancing the paused main looper by two seconds runs any work posted with a delay up to
        // then; only after that has the splash started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity consumes the intent, so a second call would return a later one or
        // null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is started with the exact intent the splash sent, so any extras it carries
        // reach the activity.
        MainActivity main = start(MainActivity.class, next);
        assertTrue(shown(main) instanceof HomeFragment);
        // tabs and buttons are parallel arrays: tapping buttons[i] must show tabs[i], so a new tab
        // needs an entry at the same index in both.
        Class<?>[] tabs = {ClassifyFragment.class, ShopCartFragment.class, OrderFragment.class, Personal2Fragment.class};
        int[] buttons = {R.id.ll_classify, R.id.ll_shop_cart, R.id.ll_order, R.id.ll_mine};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(buttons[i]));
            // This compares exact classes rather than using instanceof, so a subclass of the
            // expected fragment would fail.
            assertEquals(tabs[i], shown(main).getClass());
        }
    }

    @Test
    public void afterTheHomeTabsFailureTheMineTabOffersSignInAndThenShowsTheUser() {
        // The controller is kept instead of using start because the sign-in result is later
        // delivered to this same activity through controller.newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // the home tab's loads fail (its reply keys are blanked) and its error covers it
        waitFor(() -> !shown(main).getView().isShown());
        // Once the home tab's error covers it, the bottom bar still switches tabs, and the mine
        // tab shows the sign-in prompt in place of a user name.
        tap(main.findViewById(R.id.ll_mine));
        View mine = shown(main).getView();
        assertTrue(mine.findViewById(R.id.personal_user_name).isShown());
        assertEquals("立即登录", text(mine, R.id.personal_user_name));

        tap(mine.findViewById(R.id.personal_user_name));
        // Tapping the name started SignInActivity from main, so its intent is taken from main's
        // shadow and started for real.
        SignInActivity signIn = start(SignInActivity.class, shadowOf(main).getNextStartedActivity());
        type(signIn, R.id.sign_user_name, "13800000001");
        type(signIn, R.id.sign_user_pass, "123456");
        tap(signIn.findViewById(R.id.sign_user_but));
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // finds it.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        // The intent SignInActivity started is handed to the running MainActivity through
        // onNewIntent, so no second MainActivity is created.
        controller.newIntent(shadowOf(signIn).getNextStartedActivity());
        // The mine tab reloads after the new intent; the wait ends when its user-name view is
        // visible again.
        waitFor(() -> shown(main).getView().findViewById(R.id.personal_user_name).isShown());
        View signedIn = shown(main).getView();
        assertEquals("顾客小王", text(signedIn, R.id.personal_user_name));
        assertTrue(signedIn.findViewById(R.id.iv_qiehuan).isShown());
        tap(signedIn.findViewById(R.id.iv_qiehuan));
        // The switch icon appears only after sign-in, and tapping it opens the role dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signInOpensTheCustomerOrTheDelivererSide() {
        SignInActivity customer = signIn("13800000001", "123456", false);
        waitFor(() -> shadowOf(customer).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(customer).getNextStartedActivity().getComponent().getClassName());
        // A customer sign-in stores user id "1" and type 1; the deliverer run below expects type
        // 2.
        assertEquals("1", SpUtils.get("user_id", ""));
        assertEquals(1, SpUtils.get("type", 0));
        // the password is not kept on the device
        assertEquals("", SpUtils.get("user_password", ""));
        // Signing in also logs the chat client into the account "u1" that belongs to user 1.
        assertEquals("u1", EMClient.getInstance().getCurrentUser());

        // With deliverer true, the helper taps the role toggle before entering the credentials.
        SignInActivity deliverer = signIn("13800000002", "123456", true);
        waitFor(() -> shadowOf(deliverer).peekNextStartedActivity() != null);
        assertEquals(DeliverMainActivity.class.getName(), shadowOf(deliverer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SpUtils.get("type", 0));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        SignInActivity activity = signIn("13800000001", "654321", false);
        // The toast text comes from the server's reply, not from a string in the app.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // null shows that a failed sign-in starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSellerSwitchesTheMineTabToTheShopsHome() {
        // User 3 with type 1 makes the mine tab open the customer page first, from which the
        // seller role is picked.
        SpUtils.put("user_id", "3");
        SpUtils.put("type", 1);
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        Personal2Fragment customer = (Personal2Fragment) shown(main);
        // The name shown is the shop's name, and it arrives asynchronously, hence the wait.
        waitFor(() -> "鲜果铺".equals(((TextView) customer.getView().findViewById(R.id.personal_user_name)).getText().toString()));
        tap(customer.getView().findViewById(R.id.iv_qiehuan));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_seller));
        assertTrue(shown(main) instanceof PersonalShangjiaFragment);
        // the shop's goods (8 in the seed)
        waitFor(() -> "8".equals(((TextView) shown(main).getView().findViewById(R.id.tv_all_goods_num)).getText().toString()));
        // After the switch, charact_type holds 2, the seller role.
        assertEquals(2, SpUtils.get("charact_type", 0));
    }

    @Test
    public void anAgentSwitchingBackBeforeItsPageLoadsSeesTheCustomersPage() {
        SpUtils.put("user_id", "4");
        SpUtils.put("type", 1);
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        // Waiting until the agent's name is shown means the customer page's first loads have
        // finished before the scheduler is swapped.
        waitFor(() -> "代理商阿张".equals(((TextView) shown(main).getView().findViewById(R.id.personal_user_name)).getText().toString()));
        // the requests wait until the agent's page is gone again
        TestScheduler held = new TestScheduler();
        // From here on, every Schedulers.io() call returns the held scheduler, and its actions run
        // only when triggerActions is called.
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        try {
            tap(shown(main).getView().findViewById(R.id.iv_qiehuan));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_agent));
            assertTrue(shown(main) instanceof PersonalDailiFragment);
            tap(shown(main).getView().findViewById(R.id.btn_change));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_customer));
        } finally {
            // reset in finally restores the normal IO scheduler even if an assertion above fails,
            // so later tests are not left with held work.
            RxJavaHooks.reset();
        }
        // The agent page's held requests run only now, after the customer page has replaced it.
        held.triggerActions();
        // Idling the main looper delivers the callbacks those requests posted back to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        // the agent's answer, arriving after its page went, shows no failure over the customer's page
        assertFalse(main.getLoadingLayout().isShowingError());
        View customer = shown(main).getView();
        // The wait also requires MainActivity's request list to be empty, so every load started on
        // the way has finished.
        waitFor(() -> "代理商阿张".equals(text(customer, R.id.personal_user_name)) && main.getRequests().isEmpty());
        assertTrue(customer.isShown());
    }

    @Test
    public void theOlderProfileTabsAnswersComeAfterItsViewWentShowNoFailure() {
        SpUtils.put("user_id", "1");
        // olderProfileTab comes from the base class; the activity it belongs to is read back from
        // the fragment.
        PersonalFragment profile = olderProfileTab();
        MainActivity main = (MainActivity) profile.getActivity();
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        try {
            // Making the tab visible starts its loads on the held scheduler, so none of them can
            // answer yet.
            profile.setUserVisibleHint(true);
            // a pager drops the view of a tab it no longer keeps
            main.getSupportFragmentManager().beginTransaction().detach(profile).commitNow();
            // A second visibility hint after detach can queue more loads while the fragment has no
            // view.
            profile.setUserVisibleHint(true);
        } finally {
            RxJavaHooks.reset();
        }
        // The held loads answer only now, when the fragment's view is already gone.
        held.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getLoadingLayout().isShowingError());
    }

    @Test
    public void theShopsHomeMasksOnlyTheMiddleDigitsOfTheMobile() {
        // The seeded mobile 13800000000 is expected as 138****0000: the first three and the last
        // four digits stay, and the middle four become asterisks.
        server.store.find("users", "userid", 3).put("mobile", "13800000000");
        SpUtils.put("user_id", "3");
        SpUtils.put("type", 1);
        // charact_type 2 makes the mine tab open the shop's home directly, with no role switch.
        SpUtils.put("charact_type", 2);
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        waitFor(() -> "8".equals(((TextView) shown(main).getView().findViewById(R.id.tv_all_goods_num)).getText().toString()));
        assertEquals("138****0000", ((TextView) shown(main).getView().findViewById(R.id.personal_user_phone)).getText().toString());
    }

    @Test
    public void aCustomerCannotSwitchToARoleNotHeld() {
        SpUtils.put("user_id", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        Personal2Fragment customer = (Personal2Fragment) shown(main);
        waitFor(() -> "顾客小王".equals(((TextView) customer.getView().findViewById(R.id.personal_user_name)).getText().toString()));
        tap(customer.getView().findViewById(R.id.iv_qiehuan));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_seller));
        // User 1 holds no seller role, so the dialog only shows a toast and the customer page
        // stays.
        assertEquals("您还不是商家", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof Personal2Fragment);
    }

    @Test
    public void settingsToggleNoticesAndSignOutBackToSignIn() {
        SpUtils.put("user_id", "1");
        SpUtils.put("type", 1);
        SpUtils.put("user_mobile", "13800000001");
        // need_notify starts at "1", so a single tap on the switch turns notices off.
        SpUtils.put("need_notify", "1");
        SetUpActivity activity = start(SetUpActivity.class, new Intent());
        tap(activity.findViewById(R.id.setup_switch_lay));
        waitFor(() -> "0".equals(SpUtils.get("need_notify", "")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setup_switch_shut).getVisibility());
        // The change is written to the server's users row as well as to the local preference.
        assertEquals("0", server.store.find("users", "userid", 1).get("is_notice").toString());

        tap(activity.findViewById(R.id.setup_cancellation_but));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Sign-out clears user_id but keeps user_mobile.
        assertEquals("", SpUtils.get("user_id", ""));
        assertEquals("13800000001", SpUtils.get("user_mobile", ""));
    }

    @Test
    public void theClassifyTabListsTheCategoriesAndOpensAGoodsList() {
        SpUtils.put("user_id", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_classify));
        View tab = shown(main).getView();
        RecyclerView left = tab.findViewById(R.id.recycler_left);
        RecyclerView right = tab.findViewById(R.id.recycler_right);
        // Two first-level categories on the left and three rows on the right for the first of them
        // must be loaded before any row is tapped.
        waitFor(() -> left.getAdapter().getItemCount() == 2 && right.getAdapter().getItemCount() == 3);
        // the first second-level category, 水果, with its "all" row
        layout(right);
        // Without the layout above, the right list has no view holders and
        // findViewHolderForAdapterPosition would return null.
        tap(right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_all));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        // The goods list receives the second-level category id, "11" here, as a string extra.
        assertEquals("11", list.getStringExtra("id"));

        GoodListActivity goods = start(GoodListActivity.class, list);
        RecyclerView grid = goods.findViewById(R.id.recycler_good);
        // The grid's wait for 6 items shows that category 11's goods arrive in one load.
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
    }

    /**
     * Fills in and submits the sign-in form without waiting for a reply, so each caller waits for
     * its own outcome; with deliverer true the role toggle is tapped first.
     */
    private SignInActivity signIn(String mobile, String password, boolean deliverer) {
        SignInActivity activity = start(SignInActivity.class, new Intent());
        if (deliverer) {
            tap(activity.findViewById(R.id.login_role));
        }
        ((TextView) activity.findViewById(R.id.sign_user_name)).setText(mobile);
        ((TextView) activity.findViewById(R.id.sign_user_pass)).setText(password);
        tap(activity.findViewById(R.id.sign_user_but));
        return activity;
    }

    /** The tab fragment MainActivity shows now. */
    private static Fragment shown(MainActivity main) {
        // getFragments keeps the order in which fragments were added, so the first non-hidden one
        // wins; null is returned when every fragment is hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Measures and lays the view out at exactly 1080 by 1920 so that a RecyclerView creates
     * holders for its visible rows before they are looked up.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
