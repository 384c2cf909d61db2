/*
 * Connects the views of the profile layout to PersonalDataActivity. Each view is looked up by id
 * in the source view, and most are stored in the activity's bound fields. A debounced click
 * listener on each of six views forwards every click to onViewClicked. unbind reverses this,
 * clearing the fields and listeners so the activity no longer references the view tree.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener, including
   * views that have no matching activity field.
   */
  private View viewBarReturnBut;

  private View viewPersonalUserPhoto;

  private View viewPersonalModifyLayout;

  private View viewPersonalPaymentPasswordLayout;

  private View viewPersonalUserLayout;

  private View viewBtnSave;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and its message names the field and
    // method; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "field 'barReturnBut' and method 'onViewClicked'");
    target.barReturnBut = Utils.castView(view, R.id.bar_return_but, "field 'barReturnBut'", AutoLinearLayout.class);
    viewBarReturnBut = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // does not, for example, send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in a single step.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.tvSetPasspwd = Utils.findRequiredViewAsType(source, R.id.tv_set_passpwd, "field 'tvSetPasspwd'", TextView.class);
    target.barRightBut = Utils.findRequiredViewAsType(source, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_user_photo, "field 'personalUserPhoto' and method 'onViewClicked'");
    target.personalUserPhoto = Utils.castView(view, R.id.personal_user_photo, "field 'personalUserPhoto'", CircleImageView.class);
    viewPersonalUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personalUserName = Utils.findRequiredViewAsType(source, R.id.personal_user_name, "field 'personalUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.personal_modify_layout, "field 'personalModifyLayout' and method 'onViewClicked'");
    target.personalModifyLayout = Utils.castView(view, R.id.personal_modify_layout, "field 'personalModifyLayout'", AutoLinearLayout.class);
    viewPersonalModifyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_payment_password_layout, "field 'personalPaymentPasswordLayout' and method 'onViewClicked'");
    target.personalPaymentPasswordLayout = Utils.castView(view, R.id.personal_payment_password_layout, "field 'personalPaymentPasswordLayout'", AutoLinearLayout.class);
    viewPersonalPaymentPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // personal_user_layout and btn_save have no activity field; only their click listeners are
    // set.
    view = Utils.findRequiredView(source, R.id.personal_user_layout, "method 'onViewClicked'");
    viewPersonalUserLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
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
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barReturnBut = null;
    target.barTitleTxt = null;
    target.tvSetPasspwd = null;
    target.barRightBut = null;
    target.personalUserPhoto = null;
    target.personalUserName = null;
    target.personalModifyLayout = null;
    target.personalPaymentPasswordLayout = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // back into the activity.
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;
    viewPersonalUserPhoto.setOnClickListener(null);
    viewPersonalUserPhoto = null;
    viewPersonalModifyLayout.setOnClickListener(null);
    viewPersonalModifyLayout = null;
    viewPersonalPaymentPasswordLayout.setOnClickListener(null);
    viewPersonalPaymentPasswordLayout = null;
    viewPersonalUserLayout.setOnClickListener(null);
    viewPersonalUserLayout = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}
