/*
 * Binds the personal-page layout's views to the fields of a PersonalFragment and sends their
 * clicks to it. The constructor looks up each view by id under the given root view, casts it where
 * the field needs a specific type, and stores it in the fragment. Clickable views also get a
 * debouncing listener, and they are kept in private fields so unbind can remove those listeners
 * later. Every click calls the fragment's single onViewClicked method. The constructor must run
 * first; unbind then clears the fragment's fields, the listeners and the target, and it may run
 * only once.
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
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses its
   * null value to detect a second call.
   */
  protected T target;

  /**
   * This field and the sixteen like it below hold each view that got a click listener. The target
   * has no fields for four of those views, so these references are the only way unbind can reach
   * every listener again.
   */
  private View headImgView;

  private View userNameView;

  private View userPhoneView;

  private View walletTxtView;

  private View rechargeLayoutView;

  private View withdrawalsLayoutView;

  private View cardLayoutView;

  private View collectionLayoutView;

  private View administrationLayoutView;

  private View newsLayoutView;

  private View authenticationLayoutView;

  private View serviceLayoutView;

  private View setupLayoutView;

  private View msgLayoutView;

  private View levelLayoutView;

  private View inviteLayoutView;

  private View myTeamView;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted string only fills in the error message; the lookup itself uses the id alone.
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg' and method 'onViewClicked'");
    target.personalHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'personalHeadImg'", CircleImageView.class);
    headImgView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // main thread has run. That enabled flag is shared across these listeners, so a second tap in
    // the same frame, even on another bound view, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls this same method with the clicked view. The
        // fragment therefore has to tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'onViewClicked'");
    target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_phone, "field 'personalUserPhone' and method 'onViewClicked'");
    target.personalUserPhone = Utils.castView(view, R.id.personal_user_phone, "field 'personalUserPhone'", TextView.class);
    userPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_wallet_txt, "field 'personalWalletTxt' and method 'onViewClicked'");
    target.personalWalletTxt = Utils.castView(view, R.id.personal_wallet_txt, "field 'personalWalletTxt'", TextView.class);
    walletTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views take no clicks, so one findRequiredViewAsType call both finds each view and
    // checks its type.
    target.personalBalanceValueTv = Utils.findRequiredViewAsType(source, R.id.personal_balance_value_tv, "field 'personalBalanceValueTv'", TextView.class);
    target.personalBalanceTxt = Utils.findRequiredViewAsType(source, R.id.personal_balance_txt, "field 'personalBalanceTxt'", TextView.class);
    // No cast is needed here because the field is a plain View. fakeStatusBar below is handled the
    // same way.
    target.personalViewDiv = Utils.findRequiredView(source, R.id.personal_view_div, "field 'personalViewDiv'");
    view = Utils.findRequiredView(source, R.id.personal_recharge_layout, "field 'personalRechargeLayout' and method 'onViewClicked'");
    target.personalRechargeLayout = Utils.castView(view, R.id.personal_recharge_layout, "field 'personalRechargeLayout'", AutoLinearLayout.class);
    rechargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdrawals_layout, "field 'personalWithdrawalsLayout' and method 'onViewClicked'");
    target.personalWithdrawalsLayout = Utils.castView(view, R.id.personal_withdrawals_layout, "field 'personalWithdrawalsLayout'", AutoLinearLayout.class);
    withdrawalsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_card_layout, "field 'personalCardLayout' and method 'onViewClicked'");
    target.personalCardLayout = Utils.castView(view, R.id.personal_card_layout, "field 'personalCardLayout'", AutoLinearLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_collection_layout, "field 'personalCollectionLayout' and method 'onViewClicked'");
    target.personalCollectionLayout = Utils.castView(view, R.id.personal_collection_layout, "field 'personalCollectionLayout'", AutoLinearLayout.class);
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_administration_layout, "field 'personalAdministrationLayout' and method 'onViewClicked'");
    target.personalAdministrationLayout = Utils.castView(view, R.id.personal_administration_layout, "field 'personalAdministrationLayout'", AutoLinearLayout.class);
    administrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_news_layout, "field 'personalNewsLayout' and method 'onViewClicked'");
    target.personalNewsLayout = Utils.castView(view, R.id.personal_news_layout, "field 'personalNewsLayout'", AutoLinearLayout.class);
    newsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_authentication_layout, "field 'personalAuthenticationLayout' and method 'onViewClicked'");
    target.personalAuthenticationLayout = Utils.castView(view, R.id.personal_authentication_layout, "field 'personalAuthenticationLayout'", AutoLinearLayout.class);
    authenticationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_service_layout, "field 'personalServiceLayout' and method 'onViewClicked'");
    target.personalServiceLayout = Utils.castView(view, R.id.personal_service_layout, "field 'personalServiceLayout'", AutoLinearLayout.class);
    serviceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setup_layout, "field 'personalSetupLayout' and method 'onViewClicked'");
    target.personalSetupLayout = Utils.castView(view, R.id.personal_setup_layout, "field 'personalSetupLayout'", AutoLinearLayout.class);
    setupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound to fields only. Because they have no listeners, unbind just nulls
    // them.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.personalAuthenticationTxt = Utils.findRequiredViewAsType(source, R.id.personal_authentication_txt, "field 'personalAuthenticationTxt'", TextView.class);
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", AdjustableImageView.class);
    // This view and the next three are bound for clicks only. The target keeps no reference to
    // them, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    msgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_level_layout, "method 'onViewClicked'");
    levelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_invite_layout, "method 'onViewClicked'");
    inviteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_my_team, "method 'onViewClicked'");
    myTeamView = view;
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
    // The target is nulled at the end of unbind, so a null here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all twenty target fields drops the fragment's references to the views. Any later
    // fragment code that reads these fields will then see null.
    target.personalHeadImg = null;
    target.personalUserName = null;
    target.personalUserPhone = null;
    target.personalWalletTxt = null;
    target.personalBalanceValueTv = null;
    target.personalBalanceTxt = null;
    target.personalViewDiv = null;
    target.personalRechargeLayout = null;
    target.personalWithdrawalsLayout = null;
    target.personalCardLayout = null;
    target.personalCollectionLayout = null;
    target.personalAdministrationLayout = null;
    target.personalNewsLayout = null;
    target.personalAuthenticationLayout = null;
    target.personalServiceLayout = null;
    target.personalSetupLayout = null;
    target.fakeStatusBar = null;
    target.personalAuthenticationTxt = null;
    target.textLevel = null;
    target.ivNewMsg = null;

    // Each stored view was assigned in the constructor, so all seventeen are non-null on the first
    // unbind. Removing the listener breaks the link from the view to the anonymous class that
    // holds the target.
    headImgView.setOnClickListener(null);
    headImgView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userPhoneView.setOnClickListener(null);
    userPhoneView = null;
    walletTxtView.setOnClickListener(null);
    walletTxtView = null;
    rechargeLayoutView.setOnClickListener(null);
    rechargeLayoutView = null;
    withdrawalsLayoutView.setOnClickListener(null);
    withdrawalsLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
    administrationLayoutView.setOnClickListener(null);
    administrationLayoutView = null;
    newsLayoutView.setOnClickListener(null);
    newsLayoutView = null;
    authenticationLayoutView.setOnClickListener(null);
    authenticationLayoutView = null;
    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    setupLayoutView.setOnClickListener(null);
    setupLayoutView = null;
    msgLayoutView.setOnClickListener(null);
    msgLayoutView = null;
    levelLayoutView.setOnClickListener(null);
    levelLayoutView = null;
    inviteLayoutView.setOnClickListener(null);
    inviteLayoutView = null;
    myTeamView.setOnClickListener(null);
    myTeamView = null;

    // Clearing the target last makes it the done-marker. A repeated unbind then fails at the guard
    // above instead of calling setOnClickListener on views that are already null.
    this.target = null;
  }
}
