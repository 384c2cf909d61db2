package com.dallafen.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import shopserver.ShopServer;

/**
 * The start command (see README): starts the stand-in shop server, then the app the way Android
 * starts it, the Application and then the manifest's launcher activity, or the activity named by
 * -Dactivity with the extras of -Dextras (key=value,...; whole numbers and true/false are typed, a
 * value after ' is text),
 * as `am start` would; -Dlogin=mobile[:type] first signs in (password 123456, type 1 unless given)
 * and keeps what SignInActivity keeps. It lets the main looper run until the screen settles,
 * prints the texts the screen shows and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ShopServer server = new ShopServer(Integer.getInteger("shop.port", 0)).start();
        System.setProperty("shop.baseUrl", server.baseUrl());
        String[] login = System.getProperty("login", "").split(":");
        if (!login[0].isEmpty()) {
            int type = login.length > 1 ? Integer.parseInt(login[1]) : 1;
            Map<String, Object> data = (Map<String, Object>) RetrofitFactory.createApi()
                    .dologin(login[0], "123456", type).toBlocking().first().get("data");
            SpUtils.put("user_id", data.get("userid") + "");
            SpUtils.put("has_paypswd", data.get("ispaypass").toString().replace(".0", ""));
            SpUtils.put("type", type);
            SpUtils.put("user_mobile", login[0]);
        }
        String name = System.getProperty("activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity yet: give -Dactivity");
        }
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                if (pair[1].startsWith("'")) {
                    intent.putExtra(pair[0], pair[1].substring(1));
                } else if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else if (pair[1].matches("true|false")) {
                    intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric's MediaPlayer plays no sound file: each one is taken as a silent clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity activity = settle(Robolectric.buildActivity(type, intent).setup().get());
        // -Dtap=ll_mine,... taps the views of those ids in turn, as the user does, each once the screen settled.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(id, "id", pkg)).performClick();
                activity = settle(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /** Lets the main looper (and its clock) run until the screen settles, following a screen that hands over. */
    private static Activity settle(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            // The clock moves with the looper, so delayed starts (the splash's) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
            // A screen that hands over to the next one and finishes (the splash) is followed.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (activity.isFinishing() && next != null && next.getComponent() != null) {
                shadowOf(activity).getNextStartedActivity();
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
