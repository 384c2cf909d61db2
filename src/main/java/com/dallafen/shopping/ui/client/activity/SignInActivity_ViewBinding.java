/*
 * Connects SignInActivity's layout to its fields and its click handler. The constructor looks up
 * each required view by id, fills the five fields, and gives each of the five clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked, which picks the action by view id.
 * unbind undoes all of this by nulling the fields, removing the listeners and dropping the target,
 * and it may run only once.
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

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove their listeners. The register and forget
   * views have no matching field on the target.
   */
  private View signUserButView;

  private View loginRoleView;

  private View signReturnButView;

  private View registerButView;

  private View forgetLayoutView;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view has the wrong type. The
    // description string names the field in that error.
    target.signUserName = Utils.findRequiredViewAsType(source, R.id.sign_user_name, "field 'signUserName'", EditText.class);
    target.signUserPass = Utils.findRequiredViewAsType(source, R.id.sign_user_pass, "field 'signUserPass'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_user_but, "field 'signUserBut' and method 'onViewClicked'");
    target.signUserBut = Utils.castView(view, R.id.sign_user_but, "field 'signUserBut'", TextView.class);
    signUserButView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards every click to the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_role, "field 'loginRole' and method 'onViewClicked'");
    target.loginRole = Utils.castView(view, R.id.login_role, "field 'loginRole'", TextView.class);
    loginRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_return_but, "field 'signReturnBut' and method 'onViewClicked'");
    target.signReturnBut = Utils.castView(view, R.id.sign_return_but, "field 'signReturnBut'", AutoLinearLayout.class);
    signReturnButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The register button and forget layout are looked up only to attach a listener, so no target
    // field is set for them.
    view = Utils.findRequiredView(source, R.id.sign_register_but, "method 'onViewClicked'");
    registerButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_forget_layout, "method 'onViewClicked'");
    forgetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first call, so a second unbind throws here instead
    // of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signUserName = null;
    target.signUserPass = null;
    target.signUserBut = null;
    target.loginRole = null;
    target.signReturnBut = null;

    // Removing each listener ends its reference to target through the anonymous class before the
    // view reference is dropped.
    signUserButView.setOnClickListener(null);
    signUserButView = null;
    loginRoleView.setOnClickListener(null);
    loginRoleView = null;
    signReturnButView.setOnClickListener(null);
    signReturnButView = null;
    registerButView.setOnClickListener(null);
    registerButView = null;
    forgetLayoutView.setOnClickListener(null);
    forgetLayoutView = null;

    this.target = null;
  }
}
