/*
 * Connects RechargeActivity's annotated view fields to views found under the given source view,
 * and sends taps on the back and pay buttons to onViewClicked. The constructor fills every field
 * and fails when a required view is absent. unbind nulls those fields, detaches the two click
 * listeners it kept, and clears target, so a second unbind throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131689706;
    private View view2131689959;

    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
        target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
        view2131689706 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before passing the tapped view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
        target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
        target.rechargeMoneyValue = Utils.findRequiredViewAsType(source, R.id.recharge_money_value, "field 'rechargeMoneyValue'", EditText.class);
        target.rechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'rechargeMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge_payment_but, "field 'rechargePaymentBut' and method 'onViewClicked'");
        target.rechargePaymentBut = Utils.castView(view, R.id.recharge_payment_but, "field 'rechargePaymentBut'", TextView.class);
        view2131689959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rooter = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'rooter'", AutoLinearLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.barReturnBut = null;
        target.barTitleTxt = null;
        target.barRightBut = null;
        target.rechargeMoneyValue = null;
        target.rechargeMoney = null;
        target.rechargePaymentBut = null;
        target.rooter = null;
        target.recycler = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity through their click callbacks.
        view2131689706.setOnClickListener(null);
        view2131689706 = null;
        view2131689959.setOnClickListener(null);
        view2131689959 = null;

        this.target = null;
    }
}
