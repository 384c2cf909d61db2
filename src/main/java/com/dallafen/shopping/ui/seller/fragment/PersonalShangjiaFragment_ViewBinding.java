/*
 * Binds a PersonalShangjiaFragment to its layout. The constructor first finds twenty-four required
 * click views and gives each a debounced listener that hands the clicked view to
 * target.onViewClicked. Three of them, the user name, head image and phone views, are also cast
 * and stored in target fields. It then stores thirteen more views in target fields without
 * listeners. Each click view is kept in a private field so that unbind, which may run once, can
 * detach its listener after clearing the sixteen target fields.
 */
package com.dallafen.shopping.ui.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the binding fill the fields of any subclass of PersonalShangjiaFragment.
 */
public class PersonalShangjiaFragment_ViewBinding<T extends PersonalShangjiaFragment> implements Unbinder {
    /**
     * Null once unbind has run; unbind tests it to reject a second call.
     */
    protected T target;

    /**
     * One field per click target; only unbind reads them, to remove the listeners.
     */
    private View rlMsgView;
    /**
     * personalUserNameView, personalHeadImgView and personalUserPhoneView point to the same
     * objects as the target fields of similar name; the private copies let unbind detach listeners
     * after those fields are cleared.
     */
    private View personalUserNameView;
    private View personalHeadImgView;
    private View personalUserPhoneView;
    private View personalRechargeLayoutView;
    private View personalWithdrawalsLayoutView;
    private View personalCardLayoutView;
    private View llAddressView;
    private View llInviteView;
    private View llCustomView;
    private View rlSetView;
    private View personalWalletTxtView;
    private View personalBalanceView;
    private View llMyTeamView;
    private View btnChangeView;
    private View personalOrderManageView;
    private View rlOrderWaitPayView;
    private View rlOrderWaitDeliverView;
    private View rlOrderDeliveredView;
    private View rlOrderClosedView;
    private View rlOrderReturnView;
    private View llMyShopView;
    private View llGoodManageView;
    private View llActivityManageView;

    /**
     * Runs on the main thread because it sets listeners on views; any missing id or wrong type
     * throws IllegalStateException and no binding is returned.
     */
    @UiThread
    public PersonalShangjiaFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the exception message when rl_msg is missing.
        view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
        rlMsgView = view;
        // The debounced listener ignores a click arriving before the previous debounced click is
        // re-enabled on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is both a field and a click target, so one lookup serves both roles and its
        // description names both.
        view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'onViewClicked'");
        // castView throws IllegalStateException if personal_user_name is not a TextView.
        target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
        personalUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg' and method 'onViewClicked'");
        // The head image must be a CircleImageView for this cast to pass.
        target.personalHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'personalHeadImg'", CircleImageView.class);
        personalHeadImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'onViewClicked'");
        // Stored as a TextView like the user name; the same object also goes into
        // personalUserPhoneView.
        target.personalUserPhone = Utils.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'", TextView.class);
        personalUserPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here the click targets have no target field; they are reachable only through the
        // clicked view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.personal_recharge_layout, "method 'onViewClicked'");
        personalRechargeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recharge, withdrawals and card layouts are three click targets with no stored field.
        view = Utils.findRequiredView(source, R.id.personal_withdrawals_layout, "method 'onViewClicked'");
        personalWithdrawalsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_card_layout, "method 'onViewClicked'");
        personalCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_address, ll_invite and ll_custom each get their own listener, all calling the same
        // method, which must branch on the view id.
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
        llInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onViewClicked'");
        llCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_set, like every other click target here, is required: a layout without it makes the
        // constructor throw.
        view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
        rlSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // personal_wallet_txt and personal_balance are two separate click targets;
        // personal_balance_value_tv below is a field with no listener.
        view = Utils.findRequiredView(source, R.id.personal_wallet_txt, "method 'onViewClicked'");
        personalWalletTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_balance, "method 'onViewClicked'");
        personalBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_my_team is a click target, while tv_teammates_num below is only stored.
        view = Utils.findRequiredView(source, R.id.ll_my_team, "method 'onViewClicked'");
        llMyTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_change is bound only as a click target; the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
        btnChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // personal_order_manage and the five rl_order rows that follow are six separate click
        // targets.
        view = Utils.findRequiredView(source, R.id.personal_order_manage, "method 'onViewClicked'");
        personalOrderManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each rl_order row keeps its own private field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.rl_order_wait_pay, "method 'onViewClicked'");
        rlOrderWaitPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_wait_deliver, "method 'onViewClicked'");
        rlOrderWaitDeliverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_delivered, "method 'onViewClicked'");
        rlOrderDeliveredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_closed, "method 'onViewClicked'");
        rlOrderClosedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_return, "method 'onViewClicked'");
        rlOrderReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three click targets, ll_my_shop, ll_good_manage and ll_activity_manage, follow
        // the same pattern.
        view = Utils.findRequiredView(source, R.id.ll_my_shop, "method 'onViewClicked'");
        llMyShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_good_manage, "method 'onViewClicked'");
        llGoodManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_activity_manage, "method 'onViewClicked'");
        llActivityManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain fields from here on: each is stored in the target with no listener, and each
        // lookup still throws on a missing id or wrong type.
        target.fakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'fakeStatusBar'", View.class);
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
        target.tvTeammatesNum = Utils.findRequiredViewAsType(source, R.id.tv_teammates_num, "field 'tvTeammatesNum'", TextView.class);
        // ivMsg and ivNewMsg must be AdjustableImageView instances, not just any ImageView.
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", AdjustableImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);
        // personalBalanceValueTv only gets stored; the clickable balance view is the separate
        // personal_balance.
        target.personalBalanceValueTv = Utils.findRequiredViewAsType(source, R.id.personal_balance_value_tv, "field 'personalBalanceValueTv'", TextView.class);
        // tv_new_num_1 to tv_new_num_5 go into five separate fields.
        target.tvNewNum1 = Utils.findRequiredViewAsType(source, R.id.tv_new_num_1, "field 'tvNewNum1'", TextView.class);
        target.tvNewNum2 = Utils.findRequiredViewAsType(source, R.id.tv_new_num_2, "field 'tvNewNum2'", TextView.class);
        target.tvNewNum3 = Utils.findRequiredViewAsType(source, R.id.tv_new_num_3, "field 'tvNewNum3'", TextView.class);
        target.tvNewNum4 = Utils.findRequiredViewAsType(source, R.id.tv_new_num_4, "field 'tvNewNum4'", TextView.class);
        target.tvNewNum5 = Utils.findRequiredViewAsType(source, R.id.tv_new_num_5, "field 'tvNewNum5'", TextView.class);
        target.tvAllGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_all_goods_num, "field 'tvAllGoodsNum'", TextView.class);
        // The last required lookup; once it returns, the binding is complete.
        target.tvFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_order_num, "field 'tvFinishOrderNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all sixteen target fields, including personalHeadImg, personalUserName and
        // personalUserPhone, whose listeners are removed below through the private copies.
        target.fakeStatusBar = null;
        target.personalHeadImg = null;
        target.personalUserName = null;
        target.personalUserPhone = null;
        target.tvFocusNum = null;
        target.tvTeammatesNum = null;
        target.ivMsg = null;
        target.ivNewMsg = null;
        target.personalBalanceValueTv = null;
        target.tvNewNum1 = null;
        target.tvNewNum2 = null;
        target.tvNewNum3 = null;
        target.tvNewNum4 = null;
        target.tvNewNum5 = null;
        target.tvAllGoodsNum = null;
        target.tvFinishOrderNum = null;

        // Each listener is removed before its reference is dropped; the anonymous listener
        // captures the target, so a view left holding it would still reach the fragment.
        rlMsgView.setOnClickListener(null);
        rlMsgView = null;
        personalUserNameView.setOnClickListener(null);
        personalUserNameView = null;
        personalHeadImgView.setOnClickListener(null);
        personalHeadImgView = null;
        personalUserPhoneView.setOnClickListener(null);
        personalUserPhoneView = null;
        personalRechargeLayoutView.setOnClickListener(null);
        personalRechargeLayoutView = null;
        personalWithdrawalsLayoutView.setOnClickListener(null);
        personalWithdrawalsLayoutView = null;
        personalCardLayoutView.setOnClickListener(null);
        personalCardLayoutView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        llInviteView.setOnClickListener(null);
        llInviteView = null;
        llCustomView.setOnClickListener(null);
        llCustomView = null;
        rlSetView.setOnClickListener(null);
        rlSetView = null;
        personalWalletTxtView.setOnClickListener(null);
        personalWalletTxtView = null;
        personalBalanceView.setOnClickListener(null);
        personalBalanceView = null;
        llMyTeamView.setOnClickListener(null);
        llMyTeamView = null;
        btnChangeView.setOnClickListener(null);
        btnChangeView = null;
        personalOrderManageView.setOnClickListener(null);
        personalOrderManageView = null;
        // The five rl_order rows are detached in the order they were bound.
        rlOrderWaitPayView.setOnClickListener(null);
        rlOrderWaitPayView = null;
        rlOrderWaitDeliverView.setOnClickListener(null);
        rlOrderWaitDeliverView = null;
        rlOrderDeliveredView.setOnClickListener(null);
        rlOrderDeliveredView = null;
        rlOrderClosedView.setOnClickListener(null);
        rlOrderClosedView = null;
        rlOrderReturnView.setOnClickListener(null);
        rlOrderReturnView = null;
        llMyShopView.setOnClickListener(null);
        llMyShopView = null;
        llGoodManageView.setOnClickListener(null);
        llGoodManageView = null;
        // Last of the twenty-four listeners to be removed.
        llActivityManageView.setOnClickListener(null);
        llActivityManageView = null;

        // Cleared last, so the guard above fails on any later unbind.
        this.target = null;
    }
}
