/*
 * Connects DeliverMainActivity to its inflated layout. The constructor looks up each annotated
 * view by id and stores it in the activity's fields. It also gives the four tab containers click
 * listeners that all call onViewClicked(View) with the tapped container. unbind reverses this by
 * nulling each field, removing the four listeners and clearing target, and it may run only once.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.TabViewPager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class DeliverMainActivity_ViewBinding<T extends DeliverMainActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners; each is the same view that is stored, cast, in the
     * matching tab container field.
     */
    private View orderListView;
    private View getGoodView;
    private View sendGoodView;
    private View mineView;

    @UiThread
    public DeliverMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or wrong view type fails here with the quoted
        // field description, so layout ids must match these.
        target.ivOrderList = Utils.findRequiredViewAsType(source, R.id.iv_order_list, "field 'ivOrderList'", ImageView.class);
        target.tvOrderList = Utils.findRequiredViewAsType(source, R.id.tv_order_list, "field 'tvOrderList'", TextView.class);
        // The container is fetched once as a plain View for its listener and then cast to
        // AutoLinearLayout for the field, so both refer to the same view.
        orderListView = Utils.findRequiredView(source, R.id.ll_order_list, "field 'llOrderList' and method 'onViewClicked'");
        target.llOrderList = Utils.castView(orderListView, R.id.ll_order_list, "field 'llOrderList'", AutoLinearLayout.class);
        // The debouncing listener passes the tapped view on, so onViewClicked can switch on its
        // id; all four containers follow this pattern.
        orderListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivGetGood = Utils.findRequiredViewAsType(source, R.id.iv_get_good, "field 'ivGetGood'", ImageView.class);
        target.tvGetGood = Utils.findRequiredViewAsType(source, R.id.tv_get_good, "field 'tvGetGood'", TextView.class);
        getGoodView = Utils.findRequiredView(source, R.id.ll_get_good, "field 'llGetGood' and method 'onViewClicked'");
        target.llGetGood = Utils.castView(getGoodView, R.id.ll_get_good, "field 'llGetGood'", AutoLinearLayout.class);
        getGoodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSendGood = Utils.findRequiredViewAsType(source, R.id.iv_send_good, "field 'ivSendGood'", ImageView.class);
        target.tvSendGood = Utils.findRequiredViewAsType(source, R.id.tv_send_good, "field 'tvSendGood'", TextView.class);
        sendGoodView = Utils.findRequiredView(source, R.id.ll_send_good, "field 'llSendGood' and method 'onViewClicked'");
        target.llSendGood = Utils.castView(sendGoodView, R.id.ll_send_good, "field 'llSendGood'", AutoLinearLayout.class);
        sendGoodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
        mineView = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
        target.llMine = Utils.castView(mineView, R.id.ll_mine, "field 'llMine'", AutoLinearLayout.class);
        mineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager, background view and root layout are bound after the tabs; each lookup is
        // independent, so their order does not matter.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", TabViewPager.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivOrderList = null;
        target.tvOrderList = null;
        target.llOrderList = null;
        target.ivGetGood = null;
        target.tvGetGood = null;
        target.llGetGood = null;
        target.ivSendGood = null;
        target.tvSendGood = null;
        target.llSendGood = null;
        target.ivMine = null;
        target.tvMine = null;
        target.llMine = null;
        target.mVp = null;
        target.viewBg = null;
        target.rooter = null;

        // Removing each listener drops that listener's reference to the activity before the view
        // fields are cleared.
        orderListView.setOnClickListener(null);
        orderListView = null;

        getGoodView.setOnClickListener(null);
        getGoodView = null;

        sendGoodView.setOnClickListener(null);
        sendGoodView = null;

        mineView.setOnClickListener(null);
        mineView = null;

        this.target = null;
    }
}
