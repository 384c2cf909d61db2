package com.dallafen.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;
import android.view.View;
import android.support.v4.content.FileProvider;

import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.BindMobileActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.SetPaymentPasswordActivity;
import com.dallafen.shopping.ui.client.fragment.PersonalFragment;
import com.dallafen.shopping.utils.SpUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the stand-in shop server on this machine, started once
 * and refilled from its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ShopServer(0).start();
        }
        server.store.reset();
        System.setProperty("shop.baseUrl", server.baseUrl());
        // FileProvider (utils/ImageUtils) keeps the first test's data folder; each test has its own.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // ButterKnife re-enables debounced clicks from the previous test's main looper, which is gone.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activity);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * The older profile tab, PersonalFragment, in MainActivity as a pager shows it (the tabs
     * MainActivity shows leave it out); it is the one screen that starts the supermarket
     * certification and MsgActivity.
     */
    protected PersonalFragment olderProfileTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        PersonalFragment profile = new PersonalFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, profile).commitNow();
        profile.setUserVisibleHint(true);
        waitFor(() -> !text(profile.getView(), R.id.personal_authentication_txt).isEmpty());
        return profile;
    }

    /** Lets the main looper run, while requests go to the server, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the album in the open picture dialog; the picker hands back one new picture. */
    protected static void pickFromAlbum(Activity activity) throws IOException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(photo)))));
    }

    /** Taps the code button and reads the code the stand-in keeps for the mobile (there is no SMS). */
    protected static String requestSmsCode(Activity activity, int button, String mobile) {
        tap(activity.findViewById(button));
        waitFor(() -> server.store.find("sms_codes", "mobile", mobile) != null
                && ((BaseActivity) activity).getRequests().isEmpty());
        return (String) server.store.find("sms_codes", "mobile", mobile).get("code");
    }

    /**
     * Taps a row of the pay password menu, verifies the stored mobile with the code sent to it
     * and goes on to the screen that sets the password.
     */
    protected SetPaymentPasswordActivity verifyMobile(Activity menu, int row) {
        String mobile = "" + SpUtils.get("user_mobile", "");
        tap(menu.findViewById(row));
        BindMobileActivity bind = start(BindMobileActivity.class, shadowOf(menu).getNextStartedActivity());
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(bind, R.id.mobile_user));
        type(bind, R.id.mobile_verification, requestSmsCode(bind, R.id.mobile_verification_but, mobile));
        tap(bind.findViewById(R.id.mobile_but));
        waitFor(bind::isFinishing);
        return start(SetPaymentPasswordActivity.class, shadowOf(bind).getNextStartedActivity());
    }

    /** Types the digits on the screen's number pad and taps its continue button. */
    protected static void typeOnPad(Activity activity, String digits) {
        GridView pad = activity.findViewById(R.id.payment_board);
        for (char digit : digits.toCharArray()) {
            pad.performItemClick(null, digit == '0' ? 10 : digit - '1', 0);
        }
        tap(activity.findViewById(R.id.payment_continue));
    }

    /** Waits for the outcome dialog of a password or payment screen and closes it. */
    protected static void closeResultDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_return_but) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_return_but));
    }
}
