/*
 * Binds OrderFragment's view fields to the inflated layout and routes clicks on the message button
 * and the six tab buttons to onViewClicked. The constructor finds each view by id, casts it, and
 * keeps every clickable view so unbind can detach its listener. unbind clears the fragment fields,
 * the listeners and the target, and a second call throws.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
    protected T target;

    /**
     * Clickable views kept so unbind can remove their listeners after the fragment's own fields
     * have been cleared.
     */
    private View msgButView, wholeButView, paymentButView, issueButView, receivedButView,
            evaluateButView, changeButView;

    @UiThread
    public OrderFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.orderBarLayout = Utils.findRequiredViewAsType(source, R.id.order_bar_layout, "field 'orderBarLayout'", AutoRelativeLayout.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that message.
        View view = Utils.findRequiredView(source, R.id.order_whole_but, "field 'orderWholeBut' and method 'onViewClicked'");
        target.orderWholeBut = Utils.castView(view, R.id.order_whole_but, "field 'orderWholeBut'", TextView.class);
        wholeButView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly;
        // the rest pass the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_payment_but, "field 'orderPaymentBut' and method 'onViewClicked'");
        target.orderPaymentBut = Utils.castView(view, R.id.order_payment_but, "field 'orderPaymentBut'", TextView.class);
        paymentButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_issue_but, "field 'orderIssueBut' and method 'onViewClicked'");
        target.orderIssueBut = Utils.castView(view, R.id.order_issue_but, "field 'orderIssueBut'", TextView.class);
        issueButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_received_but, "field 'orderReceivedBut' and method 'onViewClicked'");
        target.orderReceivedBut = Utils.castView(view, R.id.order_received_but, "field 'orderReceivedBut'", TextView.class);
        receivedButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_evaluate_but, "field 'orderEvaluateBut' and method 'onViewClicked'");
        target.orderEvaluateBut = Utils.castView(view, R.id.order_evaluate_but, "field 'orderEvaluateBut'", TextView.class);
        evaluateButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_change_but, "field 'orderChangeBut' and method 'onViewClicked'");
        target.orderChangeBut = Utils.castView(view, R.id.order_change_but, "field 'orderChangeBut'", TextView.class);
        changeButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", EmptyRecyclerView.class);
        target.orderRefreshlayout = Utils.findRequiredViewAsType(source, R.id.order_refreshlayout, "field 'orderRefreshlayout'", RefreshLayout.class);
        target.orderNullLayout = Utils.findRequiredViewAsType(source, R.id.order_null_layout, "field 'orderNullLayout'", AutoLinearLayout.class);
        // fakeStatusBar is bound as a plain View, so no cast is made.
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);

        // The message button has no field, only a click handler, so it is looked up here just for
        // the listener.
        view = Utils.findRequiredView(source, R.id.order_bar_msg_but, "method 'onViewClicked'");
        msgButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderBarLayout = null;

        target.orderWholeBut = null;

        target.orderPaymentBut = null;

        target.orderIssueBut = null;

        target.orderReceivedBut = null;

        target.orderEvaluateBut = null;

        target.orderChangeBut = null;

        target.orderList = null;

        target.orderRefreshlayout = null;

        target.orderNullLayout = null;

        target.fakeStatusBar = null;

        target.ivNewMsg = null;
        // The anonymous listeners capture target, so removing them stops the views from holding
        // the fragment.
        wholeButView.setOnClickListener(null);
        wholeButView = null;

        paymentButView.setOnClickListener(null);
        paymentButView = null;

        issueButView.setOnClickListener(null);
        issueButView = null;

        receivedButView.setOnClickListener(null);
        receivedButView = null;

        evaluateButView.setOnClickListener(null);
        evaluateButView = null;

        changeButView.setOnClickListener(null);
        changeButView = null;

        msgButView.setOnClickListener(null);
        msgButView = null;

        // Clearing target marks the binding as released for the check at the top of unbind.
        this.target = null;
    }
}
