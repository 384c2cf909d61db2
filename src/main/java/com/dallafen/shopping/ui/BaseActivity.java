/*
 * Base class for the app's activities: it locks portrait orientation, registers each instance on
 * ActivityStack, creates the ShopApi presenter and a spinner LoadingDialog, and attaches Slidr
 * swipe handling whenever content is set. It also holds a set of pending LoadingSubscriber
 * requests, a cancelled flag set by cancelAll, and an optional LoadingLayout. showLoading and
 * hideLoading work only after onCreate, and releaseSlidr only after a setContentView call, because
 * the fields they use are created there.
 */
package com.dallafen.shopping.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.widget.LoadingDialog;
import com.dallafen.shopping.widget.LoadingLayout;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;

import rx.subscriptions.CompositeSubscription;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean slideEnabled = true;

    private LoadingLayout loadingLayout;
    /**
     * True only after setLoadingLayout wraps a specific view; ensureLoadingLayout sets it back to
     * false.
     */
    private boolean loadingLayoutSet = false;
    /**
     * Pending requests that subclasses add through getRequests; cancelAll empties the set.
     */
    private Set<LoadingSubscriber> requests = new HashSet<>();


    protected ShopApi presenter;
    private LoadingDialog loadingDialog;

    /**
     * Set to true by cancelAll; only setCancelled changes it otherwise.
     */
    private boolean cancelled;

    private CompositeSubscription subscription;

    public boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isLoadingLayoutSet() {
        return loadingLayoutSet;
    }

    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * Wraps the given view rather than the whole activity, and marks the layout as set.
     */
    public void setLoadingLayout(View view) {
        this.loadingLayout = LoadingLayout.create(view);
        loadingLayoutSet = true;
    }

    /**
     * Creates a layout for the whole activity only when none exists; for example, after
     * setLoadingLayout(list) it returns that same layout, now with loadingLayoutSet false.
     */
    public LoadingLayout ensureLoadingLayout() {
        if (loadingLayout == null) {
            synchronized (BaseActivity.class) {
                loadingLayout = LoadingLayout.create(this);
            }
        }
        loadingLayoutSet = false;

        return loadingLayout;
    }

    public Set<LoadingSubscriber> getRequests() {
        return requests;
    }



    // 滑动返回
    SlidrConfig slideConfig = new SlidrConfig.Builder()
            .edge(true)
            .edgeSize(0.18f)
            .listener(new SlidrListener() {
                @Override
                public void onSlideStateChanged(int state) {

                }

                @Override
                public void onSlideChange(float percent) {

                }

                @Override
                public void onSlideOpened() {

                }

                // Logs "onSlideClosed" and finishes the activity.
                @Override
                public void onSlideClosed() {
                    LogUtils.d("jc","onSlideClosed");
                    finish();
                }
            })
            .build();

    /**
     * Assigned by every setContentView overload and null until one runs, so releaseSlidr before
     * then throws NullPointerException.
     */
    private SlidrInterface slidrController;

    public void releaseSlidr() {
        slidrController.lock();
    }

    public boolean isLoadingShowing() {
        // loadingDialog is built in onCreate; calling this earlier throws NullPointerException.
        return loadingDialog.isShowing();
    }

    public void showLoading() {
        if (!isLoadingShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // If the activity is already finishing, the dialog is left as it is.
        if (isLoadingShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /** Makes the status bar transparent, so the screen's own views show through it. */
    public void setStatusBarTransparent() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Pushed onto ActivityStack here and removed again in onDestroy.
        ActivityStack.getInstance().push(BaseActivity.this);

        presenter = RetrofitFactory.createApi();

        loadingDialog = new LoadingDialog(this, "全力加载中…");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back on the dialog hides it and closes the activity; returning false lets the dialog's
        // own key handling go on.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideLoading();
                    finish();
                }
                return false;
            }
        });

        // The same pair of animations is applied again in finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload attaches Slidr after the content exists, so slidrController refers to the
        // most recent attachment.
        slidrController = Slidr.attach(this, slideConfig);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        slidrController = Slidr.attach(this, slideConfig);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        slidrController = Slidr.attach(this, slideConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(BaseActivity.this);
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
        }
        // Drops the active subscription when the activity is destroyed.
        unsubscribeAll();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void unsubscribeAll() {
        // Unsubscribes only when subscription is non-null and still holds subscriptions.
        if (subscription != null && subscription.hasSubscriptions()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unsubscribes, empties the request set and sets cancelled, which stays true until
     * setCancelled changes it.
     */
    public void cancelAll() {
        unsubscribeAll();
        if (requests != null)
            requests.clear();
        cancelled = true;
    }

    /**
     * Optional callback; this class only stores it, and subclasses decide when to call it.
     */
    private OnLoadFinishedListener onLoadFinishedListener;

    public OnLoadFinishedListener getOnLoadFinishedListener() {
        return onLoadFinishedListener;
    }

    public void setOnLoadFinishedListener(OnLoadFinishedListener onLoadFinishedListener) {
        this.onLoadFinishedListener = onLoadFinishedListener;
    }

    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }
}
