/*
 * Connects PersonalDailiFragment to its inflated layout. The constructor looks up each view by id,
 * stores the ones the fragment declares as fields, and gives every clickable view a listener that
 * forwards to the fragment's onViewClicked. Clickable views are also kept here, so unbind can
 * remove their listeners and drop all references. The constructor runs when the fragment binds in
 * onCreateView, and unbind runs from onDestroyView; a second unbind throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDailiFragment_ViewBinding<T extends PersonalDailiFragment> implements Unbinder {
  /**
   * Fragment that receives the views and clicks. unbind sets it to null, which also marks this
   * binding as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view with a click listener so unbind can detach it. Views with no
   * field in the fragment, such as rl_msg, are referenced only here.
   */
  private View viewLlMyTeam;

  private View viewPersonalUserPhone;

  private View viewRlMsg;

  private View viewPersonalWalletTxt;

  private View viewLlLevelupRule;

  private View viewPersonalHeadImg;

  private View viewPersonalUserName;

  private View viewRlSet;

  private View viewPersonalWithdrawMx;

  private View viewPersonalInputMx;

  private View viewPersonalOutputMx;

  private View viewPersonalBalance;

  private View viewPersonalWithdraw;

  private View viewPersonalAllIn;

  private View viewBtnChange;

  private View viewLlInvite;

  private View viewLlCustom;

  @UiThread
  public PersonalDailiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // findRequiredView throws when the layout lacks the id and names the field in its message, so
    // a removed or renamed view fails at bind time rather than later.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);
    // A view used both as a field and as a click target is looked up once; the description names
    // both uses for the error message.
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg' and method 'onViewClicked'");
    // castView checks the type and throws if the view is not a CircleImageView.
    target.personalHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'personalHeadImg'", CircleImageView.class);
    viewPersonalHeadImg = view;
    // DebouncingOnClickListener ignores clicks on any bound view until the main thread re-enables
    // them after the current click, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, and onViewClicked tells the sources apart by view
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'onViewClicked'");
    target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
    viewPersonalUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'onViewClicked'");
    target.personalUserPhone = Utils.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'", TextView.class);
    viewPersonalUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get a typed lookup and no listener.
    target.tvInviteShopperNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_shopper_num, "field 'tvInviteShopperNum'", TextView.class);
    target.tvInviteBuyerNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_buyer_num, "field 'tvInviteBuyerNum'", TextView.class);
    target.tvTeammatesNum = Utils.findRequiredViewAsType(source, R.id.tv_teammates_num, "field 'tvTeammatesNum'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.personalAllInTv = Utils.findRequiredViewAsType(source, R.id.personal_all_in_tv, "field 'personalAllInTv'", TextView.class);
    target.personalBalanceValueTv = Utils.findRequiredViewAsType(source, R.id.personal_balance_value_tv, "field 'personalBalanceValueTv'", TextView.class);
    target.personalWithdrawValueTv = Utils.findRequiredViewAsType(source, R.id.personal_withdraw_value_tv, "field 'personalWithdrawValueTv'", TextView.class);
    // From here on the views exist only as click targets; the fragment has no field for them, so
    // only this class keeps them.
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    viewRlMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    viewRlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
    viewBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_wallet_txt, "method 'onViewClicked'");
    viewPersonalWalletTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_all_in, "method 'onViewClicked'");
    viewPersonalAllIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_balance, "method 'onViewClicked'");
    viewPersonalBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdraw, "method 'onViewClicked'");
    viewPersonalWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_input_mx, "method 'onViewClicked'");
    viewPersonalInputMx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_output_mx, "method 'onViewClicked'");
    viewPersonalOutputMx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdraw_mx, "method 'onViewClicked'");
    viewPersonalWithdrawMx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_team, "method 'onViewClicked'");
    viewLlMyTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onViewClicked'");
    viewLlCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_levelup_rule, "method 'onViewClicked'");
    viewLlLevelupRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target is the cleared marker, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the fragment holds no views after its view is destroyed; any code that
    // reads them afterwards gets null.
    target.fakeStatusBar = null;
    target.ivNewMsg = null;
    target.personalHeadImg = null;
    target.personalUserName = null;
    target.personalUserPhone = null;
    target.tvInviteShopperNum = null;
    target.tvInviteBuyerNum = null;
    target.tvTeammatesNum = null;
    target.tvLevel = null;
    target.personalAllInTv = null;
    target.personalBalanceValueTv = null;
    target.personalWithdrawValueTv = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // target and would keep the fragment reachable through the view.
    viewPersonalHeadImg.setOnClickListener(null);
    viewPersonalHeadImg = null;
    viewPersonalUserName.setOnClickListener(null);
    viewPersonalUserName = null;
    viewPersonalUserPhone.setOnClickListener(null);
    viewPersonalUserPhone = null;
    viewRlMsg.setOnClickListener(null);
    viewRlMsg = null;
    viewRlSet.setOnClickListener(null);
    viewRlSet = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
    viewPersonalWalletTxt.setOnClickListener(null);
    viewPersonalWalletTxt = null;
    viewPersonalAllIn.setOnClickListener(null);
    viewPersonalAllIn = null;
    viewPersonalBalance.setOnClickListener(null);
    viewPersonalBalance = null;
    viewPersonalWithdraw.setOnClickListener(null);
    viewPersonalWithdraw = null;
    viewPersonalInputMx.setOnClickListener(null);
    viewPersonalInputMx = null;
    viewPersonalOutputMx.setOnClickListener(null);
    viewPersonalOutputMx = null;
    viewPersonalWithdrawMx.setOnClickListener(null);
    viewPersonalWithdrawMx = null;
    viewLlMyTeam.setOnClickListener(null);
    viewLlMyTeam = null;
    viewLlCustom.setOnClickListener(null);
    viewLlCustom = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewLlLevelupRule.setOnClickListener(null);
    viewLlLevelupRule = null;

    // Clearing target last lets a later unbind call detect that the bindings are already gone.
    this.target = null;
  }
}
