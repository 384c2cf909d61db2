/*
 * Splash screen. It shows a full-screen bitmap loaded from a raw drawable, locks portrait
 * orientation and registers itself with ActivityStack. Two seconds later it starts MainActivity
 * and finishes. onDestroy recycles the bitmap and removes the screen from ActivityStack, pairing
 * the add made in init.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.ImageUtils;

public class InitialActivity extends AppCompatActivity {
    @BindView(R.id.iv)
    ImageView iv;

    private Bitmap splashBitmap;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, the only point where the window
        // accepts it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_initial);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().addActivity(this);
        // The bitmap is kept in a field so onDestroy can recycle it.
        splashBitmap = ImageUtils.loadRawBitmap(R.drawable.splash3);
        iv.setImageBitmap(splashBitmap);
        goToMain();
    }

    private void goToMain() {
        // The Handler is created on the main thread, so the runnable runs there after 2 * 1000 ms,
        // that is two seconds.
        handler
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InitialActivity.this
                                .startActivity(new Intent(InitialActivity.this,
                                        MainActivity.class));
                        // Finishing after the start removes the splash screen, so going back from
                        // MainActivity does not return to it.
                        InitialActivity.this.finish();
                    }
                }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Recycling frees the pixel memory, and the field is then nulled so nothing touches the
        // recycled bitmap.
        if (splashBitmap != null) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        super.onDestroy();
        // Removal from ActivityStack matches the addActivity call made in init.
        ActivityStack.getInstance().removeActivity(this);
    }

}
