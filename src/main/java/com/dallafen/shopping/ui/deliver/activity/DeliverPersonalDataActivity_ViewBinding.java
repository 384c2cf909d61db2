/*
 * Binds the personal-data screen's views into fields of the given activity and sends clicks on the
 * photo, the return button, the modify layout and the payment-password layout to the activity's
 * onViewClicked. The constructor runs on the UI thread against an already inflated source view and
 * fails at once if a required id is absent or has the wrong type. unbind undoes this by clearing
 * the target's fields and detaching every listener. It may run only once; a second call throws.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeliverPersonalDataActivity_ViewBinding<T extends DeliverPersonalDataActivity> implements Unbinder {
  /**
   * The bound activity; null means unbind has already run, which is what the guard in unbind
   * tests.
   */
  protected T target;

  /**
   * Each clicked view is kept here so unbind can remove its listener, even where the target has no
   * field for it.
   */
  private View viewPersonalUserPhoto;

  private View viewBarReturnBut;

  private View viewPersonalModifyLayout;

  private View viewPersonalPaymentPasswordLayout;

  @UiThread
  public DeliverPersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    // The description string is used only in the error message when the view is missing or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.personal_user_photo, "field 'personalUserPhoto' and method 'onViewClicked'");
    target.personalUserPhoto = Utils.castView(view, R.id.personal_user_photo, "field 'personalUserPhoto'", CircleImageView.class);
    viewPersonalUserPhoto = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personalUserName = Utils.findRequiredViewAsType(source, R.id.personal_user_name, "field 'personalUserName'", EditText.class);
    target.personalUserTelephone = Utils.findRequiredViewAsType(source, R.id.personal_user_telephone, "field 'personalUserTelephone'", EditText.class);
    target.personalUserCompany = Utils.findRequiredViewAsType(source, R.id.personal_user_company, "field 'personalUserCompany'", EditText.class);
    // This view is bound only for clicks, so this private field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_modify_layout, "method 'onViewClicked'");
    viewPersonalModifyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_payment_password_layout, "method 'onViewClicked'");
    viewPersonalPaymentPasswordLayout = view;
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
    // A second unbind finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.barTitleTxt = null;
    target.personalUserPhoto = null;
    target.personalUserName = null;
    target.personalUserTelephone = null;
    target.personalUserCompany = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the activity is no
    // longer reachable through its views.
    viewPersonalUserPhoto.setOnClickListener(null);
    viewPersonalUserPhoto = null;
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;
    viewPersonalModifyLayout.setOnClickListener(null);
    viewPersonalModifyLayout = null;
    viewPersonalPaymentPasswordLayout.setOnClickListener(null);
    viewPersonalPaymentPasswordLayout = null;

    this.target = null;
  }
}
