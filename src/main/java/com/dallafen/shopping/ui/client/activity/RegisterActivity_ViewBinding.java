/*
 * Binds RegisterActivity's eight view fields from the source view. It routes clicks on five views
 * (code button, agreement text, register button, return and sign buttons) through debouncing
 * listeners to target.onViewClicked(View), which picks the action by view id. Three of those views
 * are also stored on target fields, so each is found once, cast, and reused as a click target.
 * unbind nulls every target field, detaches every listener and clears target, and may run only
 * once.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the clicked views apart from the target's fields so unbind can remove listeners
   * even from views that have no field.
   */
  private View viewVerificationBut;

  private View viewXieyi;

  private View viewRegisterButton;

  private View viewReturnBut;

  private View viewSignBut;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.registerUserName = Utils.findRequiredViewAsType(source, R.id.register_user_name, "field 'registerUserName'", EditText.class);
    target.registerVerification = Utils.findRequiredViewAsType(source, R.id.register_verification, "field 'registerVerification'", EditText.class);
    target.registerPass = Utils.findRequiredViewAsType(source, R.id.register_pass, "field 'registerPass'", EditText.class);
    target.registerPassTo = Utils.findRequiredViewAsType(source, R.id.register_pass_to, "field 'registerPassTo'", EditText.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // the description names both uses and appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.register_verification_but, "field 'registerVerificationBut' and method 'onViewClicked'");
    target.registerVerificationBut = Utils.castView(view, R.id.register_verification_but, "field 'registerVerificationBut'", TextView.class);
    viewVerificationBut = view;
    // The debouncing listener drops extra clicks that arrive before the main thread has handled
    // the previous one, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "field 'registerButton' and method 'onViewClicked'");
    target.registerButton = Utils.castView(view, R.id.register_button, "field 'registerButton'", TextView.class);
    viewRegisterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'registerInviteCode'", EditText.class);
    // The return and sign views have no field in the activity, so they are looked up only for
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.register_return_but, "method 'onViewClicked'");
    viewReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_sign_but, "method 'onViewClicked'");
    viewSignBut = view;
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
    // Reading target into a local first means the check and the nulling below act on the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerUserName = null;
    target.registerVerification = null;
    target.registerPass = null;
    target.registerPassTo = null;
    target.registerVerificationBut = null;
    target.tvXieyi = null;
    target.registerButton = null;
    target.registerInviteCode = null;

    // Removing the listeners lets the views drop these anonymous listeners, which hold target.
    viewVerificationBut.setOnClickListener(null);
    viewVerificationBut = null;
    viewXieyi.setOnClickListener(null);
    viewXieyi = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    viewReturnBut.setOnClickListener(null);
    viewReturnBut = null;
    viewSignBut.setOnClickListener(null);
    viewSignBut = null;

    this.target = null;
  }
}
