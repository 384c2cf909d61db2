/*
 * Connects a Personal2Fragment to the views of its already-inflated layout and routes their clicks
 * back to it. The constructor looks up each view by resource id, stores typed references into the
 * fragment's fields, and gives every clickable view a debounced listener that calls the fragment's
 * single onViewClicked handler. Each clickable view is also kept in a private field here so that
 * unbind can later detach its listener. The binding holds the fragment until unbind, which clears
 * the fragment's fields, removes every listener and drops the fragment, so a second unbind throws.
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

/**
 * The bound T extends Personal2Fragment, so one binding serves the fragment or any subclass of it,
 * and all fields it writes must be visible from this package.
 */
public class Personal2Fragment_ViewBinding<T extends Personal2Fragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays non-null from construction until unbind, and its
   * null value is the marker that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field holds a view that received a click listener, so unbind can remove it;
   * several of them, such as the level layout, have no matching field on the fragment at all.
   */
  private View personalHeadImgView;

  private View personalUserNameView;

  private View personalUserPhoneView;

  private View ivQiehuanView;

  private View personalLevelLayoutView;

  private View llCollectGoodView;

  private View llCollectShopView;

  private View llMyScoreView;

  private View llTeammatesView;

  private View personalWalletTxtView;

  private View personalRechargeLayoutView;

  private View personalWithdrawalsLayoutView;

  private View personalCardLayoutView;

  private View personalBalanceView;

  private View llMsgView;

  private View llAddressView;

  private View llReturnView;

  private View llInviteView;

  private View llCustomView;

  private View llSetView;

  private View llShangjiaView;

  private View llDailiView;

  /**
   * Must run on the UI thread after the layout exists; source is the root searched for every id,
   * and each description string names the field or method in the error raised when an id is
   * missing.
   */
  @UiThread
  public Personal2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Display-only view with no listener, so no private copy is kept and unbind only nulls the
    // fragment's field.
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    // The same local is reused for every lookup, so each clickable view is saved to its private
    // field before the next lookup overwrites it.
    View view;
    // If any required lookup throws, construction stops with the fields already assigned left on
    // the fragment and no binding returned that could clear them.
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg' and method 'onViewClicked'");
    // castView checks the found view's type against CircleImageView, so a layout that puts this id
    // on another widget fails here instead of later inside fragment code.
    target.personalHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'personalHeadImg'", CircleImageView.class);
    personalHeadImgView = view;
    // The debouncing listener ignores a further click until the main thread has re-enabled clicks
    // after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this one handler, so the fragment must tell them apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'onViewClicked'");
    target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
    personalUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'onViewClicked'");
    target.personalUserPhone = Utils.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'", TextView.class);
    personalUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Counters and balance labels are only read or written by the fragment; none of them gets a
    // listener.
    target.tvCollectGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_good_num, "field 'tvCollectGoodNum'", TextView.class);
    target.tvCollectShopNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_shop_num, "field 'tvCollectShopNum'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.tvTeammatesNum = Utils.findRequiredViewAsType(source, R.id.tv_teammates_num, "field 'tvTeammatesNum'", TextView.class);
    target.personalBalanceValueTv = Utils.findRequiredViewAsType(source, R.id.personal_balance_value_tv, "field 'personalBalanceValueTv'", TextView.class);
    target.personalBalanceTxt = Utils.findRequiredViewAsType(source, R.id.personal_balance_txt, "field 'personalBalanceTxt'", TextView.class);
    // Like the header views above, this image is both stored on the fragment and made clickable,
    // so it appears in both cleanup lists of unbind.
    view = Utils.findRequiredView(source, R.id.iv_qiehuan, "field 'ivQiehuan' and method 'onViewClicked'");
    target.ivQiehuan = Utils.castView(view, R.id.iv_qiehuan, "field 'ivQiehuan'", AdjustableImageView.class);
    ivQiehuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two images are stored without a listener, so clicks on them are not forwarded by this
    // binding.
    target.ivShouji = Utils.findRequiredViewAsType(source, R.id.iv_shouji, "field 'ivShouji'", AdjustableImageView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", AdjustableImageView.class);
    // From here on, views are found only to attach a listener; the description mentions just the
    // method because the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.personal_level_layout, "method 'onViewClicked'");
    personalLevelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect_good, "method 'onViewClicked'");
    llCollectGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect_shop, "method 'onViewClicked'");
    llCollectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_score, "method 'onViewClicked'");
    llMyScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teammates, "method 'onViewClicked'");
    llTeammatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_wallet_txt, "method 'onViewClicked'");
    personalWalletTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_recharge_layout, "method 'onViewClicked'");
    personalRechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdrawals_layout, "method 'onViewClicked'");
    personalWithdrawalsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_card_layout, "method 'onViewClicked'");
    personalCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_balance, "method 'onViewClicked'");
    personalBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return, "method 'onViewClicked'");
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onViewClicked'");
    llCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    llSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shangjia, "method 'onViewClicked'");
    llShangjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daili, "method 'onViewClicked'");
    llDailiView = view;
    // The anonymous listener captures the final target parameter, which is why unbind must detach
    // every listener to stop the views from holding the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once when the fragment's views are no longer needed; CallSuper requires any overriding
   * subclass to call this as well, so the clearing below still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a repeated call fails fast with
    // IllegalStateException instead of dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first, so any fragment code that reads them after unbind sees
    // null rather than a stale view from a destroyed layout.
    target.textLevel = null;
    target.personalHeadImg = null;
    target.personalUserName = null;
    target.personalUserPhone = null;
    target.tvCollectGoodNum = null;
    target.tvCollectShopNum = null;
    target.tvMyScore = null;
    target.tvTeammatesNum = null;
    target.personalBalanceValueTv = null;
    target.personalBalanceTxt = null;
    target.ivQiehuan = null;
    target.ivShouji = null;
    target.ivMsg = null;

    // The listener is removed before the reference is dropped, because only this field still
    // points at the view and the listener would otherwise keep referencing the fragment.
    personalHeadImgView.setOnClickListener(null);
    personalHeadImgView = null;
    personalUserNameView.setOnClickListener(null);
    personalUserNameView = null;
    personalUserPhoneView.setOnClickListener(null);
    personalUserPhoneView = null;
    ivQiehuanView.setOnClickListener(null);
    ivQiehuanView = null;
    personalLevelLayoutView.setOnClickListener(null);
    personalLevelLayoutView = null;
    llCollectGoodView.setOnClickListener(null);
    llCollectGoodView = null;
    llCollectShopView.setOnClickListener(null);
    llCollectShopView = null;
    llMyScoreView.setOnClickListener(null);
    llMyScoreView = null;
    llTeammatesView.setOnClickListener(null);
    llTeammatesView = null;
    personalWalletTxtView.setOnClickListener(null);
    personalWalletTxtView = null;
    personalRechargeLayoutView.setOnClickListener(null);
    personalRechargeLayoutView = null;
    personalWithdrawalsLayoutView.setOnClickListener(null);
    personalWithdrawalsLayoutView = null;
    personalCardLayoutView.setOnClickListener(null);
    personalCardLayoutView = null;
    personalBalanceView.setOnClickListener(null);
    personalBalanceView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llCustomView.setOnClickListener(null);
    llCustomView = null;
    llSetView.setOnClickListener(null);
    llSetView = null;
    llShangjiaView.setOnClickListener(null);
    llShangjiaView = null;
    llDailiView.setOnClickListener(null);
    llDailiView = null;

    // Cleared last, so the null check at the top of unbind sees a fully cleaned binding on any
    // later call.
    this.target = null;
  }
}
