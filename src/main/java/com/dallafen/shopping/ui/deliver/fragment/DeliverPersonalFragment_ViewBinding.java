/*
 * Binds the personal fragment's views into its fields and routes clicks on ten views to the
 * fragment's single onViewClicked, which switches on the view id. Six fields are filled; three of
 * them are also clickable, while the seven layouts are bound only for clicks and kept just in
 * private fields here. The constructor fails fast if any id is missing or has the wrong type. The
 * fragment calls unbind from onDestroyView; it clears the fields and listeners and throws if
 * called twice.
 */
package com.dallafen.shopping.ui.deliver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeliverPersonalFragment_ViewBinding<T extends DeliverPersonalFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Every clicked view is held so unbind can detach its listener, including the layouts that have
   * no field in the fragment.
   */
  private View viewPersonalUserName;

  private View viewPersonalUserPhone;

  private View viewPersonalHeadImg;

  private View viewPersonalWalletLayout;

  private View viewPersonalRechargeLayout;

  private View viewPersonalWithdrawalsLayout;

  private View viewPersonalCardLayout;

  private View viewPersonalCollectionLayout;

  private View viewPersonalServiceLayout;

  private View viewPersonalSetupLayout;

  @UiThread
  public DeliverPersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast; the fragment only changes its visibility.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    // The description names both the field and the method, so a failure message shows every use of
    // the missing id.
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'personalUserName' and method 'onViewClicked'");
    target.personalUserName = Utils.castView(view, R.id.personal_user_name, "field 'personalUserName'", TextView.class);
    viewPersonalUserName = view;
    // All listeners forward to the same method; the debouncing listener filters rapid repeat taps
    // first.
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
    // personalTop is bound as a field only; no listener is attached to it.
    target.personalTop = Utils.findRequiredViewAsType(source, R.id.personal_top, "field 'personalTop'", AutoLinearLayout.class);
    target.deliverPersonalValue = Utils.findRequiredViewAsType(source, R.id.deliver_personal_value, "field 'deliverPersonalValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_head_img, "field 'personalHeadImg' and method 'onViewClicked'");
    target.personalHeadImg = Utils.castView(view, R.id.personal_head_img, "field 'personalHeadImg'", CircleImageView.class);
    viewPersonalHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout and the ones after it are bound only for clicks, so only these private fields
    // keep a reference to them.
    view = Utils.findRequiredView(source, R.id.personal_wallet_layout, "method 'onViewClicked'");
    viewPersonalWalletLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_recharge_layout, "method 'onViewClicked'");
    viewPersonalRechargeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_withdrawals_layout, "method 'onViewClicked'");
    viewPersonalWithdrawalsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_card_layout, "method 'onViewClicked'");
    viewPersonalCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_collection_layout, "method 'onViewClicked'");
    viewPersonalCollectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_service_layout, "method 'onViewClicked'");
    viewPersonalServiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setup_layout, "method 'onViewClicked'");
    viewPersonalSetupLayout = view;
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
    // Guards against a second unbind, which would otherwise hit the listener fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fragment's fields means any later view access on the fragment sees null, which
    // is why the fragment cancels its request first.
    target.fakeStatusBar = null;
    target.personalUserName = null;
    target.personalUserPhone = null;
    target.personalTop = null;
    target.deliverPersonalValue = null;
    target.personalHeadImg = null;

    // Detaching each listener drops the anonymous classes' reference to target held by the views.
    viewPersonalUserName.setOnClickListener(null);
    viewPersonalUserName = null;
    viewPersonalUserPhone.setOnClickListener(null);
    viewPersonalUserPhone = null;
    viewPersonalHeadImg.setOnClickListener(null);
    viewPersonalHeadImg = null;
    viewPersonalWalletLayout.setOnClickListener(null);
    viewPersonalWalletLayout = null;
    viewPersonalRechargeLayout.setOnClickListener(null);
    viewPersonalRechargeLayout = null;
    viewPersonalWithdrawalsLayout.setOnClickListener(null);
    viewPersonalWithdrawalsLayout = null;
    viewPersonalCardLayout.setOnClickListener(null);
    viewPersonalCardLayout = null;
    viewPersonalCollectionLayout.setOnClickListener(null);
    viewPersonalCollectionLayout = null;
    viewPersonalServiceLayout.setOnClickListener(null);
    viewPersonalServiceLayout = null;
    viewPersonalSetupLayout.setOnClickListener(null);
    viewPersonalSetupLayout = null;

    // Clearing target last lets the guard above reject any further unbind call.
    this.target = null;
  }
}
