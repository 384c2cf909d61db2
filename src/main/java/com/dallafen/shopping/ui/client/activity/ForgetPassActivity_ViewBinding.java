/*
 * Connects a ForgetPassActivity to the views of its inflated layout. The constructor finds each
 * required view by id and stores it in a field of the activity. Four of those views get a click
 * listener that passes the clicked view to the activity's single onViewClicked(View), so that
 * handler must tell the buttons apart by the view it receives. The binding keeps its own reference
 * to every view that has a listener. unbind() clears the activity's fields and removes those
 * listeners. It works only once.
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

/**
 * target is both the link back to the activity and the bound/unbound flag: it is non-null from
 * construction until unbind() finishes.
 */
public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only so unbind() can remove the listeners. Clearing the activity's own
   * fields does not reach the listeners.
   */
  private View viewForgetVerificationBut;

  private View viewLoginRole;

  private View viewForgetButton;

  private View viewBarReturnBut;

  @UiThread
  public ForgetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if source has no view with that id. The AsType variants also
    // throw if the view is of a different class. The quoted text is the description used in that
    // error, so a layout change fails here at bind time.
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.forgetUser = Utils.findRequiredViewAsType(source, R.id.forget_user, "field 'forgetUser'", EditText.class);
    target.forgetVerification = Utils.findRequiredViewAsType(source, R.id.forget_verification, "field 'forgetVerification'", EditText.class);
    target.forgetPassNew = Utils.findRequiredViewAsType(source, R.id.forget_pass_new, "field 'forgetPassNew'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same object is saved in the binding field and given the listener.
    view = Utils.findRequiredView(source, R.id.forget_verification_but, "field 'forgetVerificationBut' and method 'onViewClicked'");
    target.forgetVerificationBut = Utils.castView(view, R.id.forget_verification_but, "field 'forgetVerificationBut'", TextView.class);
    viewForgetVerificationBut = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one, then
    // forwards the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_role, "field 'loginRole' and method 'onViewClicked'");
    target.loginRole = Utils.castView(view, R.id.login_role, "field 'loginRole'", TextView.class);
    viewLoginRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_button, "field 'forgetButton' and method 'onViewClicked'");
    target.forgetButton = Utils.castView(view, R.id.forget_button, "field 'forgetButton'", TextView.class);
    viewForgetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", TextView.class);
    // The back button has no field in the activity. Only this binding holds it, for the listener
    // removal in unbind().
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    viewBarReturnBut = view;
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
    // Calling unbind() a second time throws here, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.forgetUser = null;
    target.forgetVerification = null;
    target.forgetPassNew = null;
    target.forgetVerificationBut = null;
    target.loginRole = null;
    target.forgetButton = null;
    target.toast = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures target.
    viewForgetVerificationBut.setOnClickListener(null);
    viewForgetVerificationBut = null;
    viewLoginRole.setOnClickListener(null);
    viewLoginRole = null;
    viewForgetButton.setOnClickListener(null);
    viewForgetButton = null;
    viewBarReturnBut.setOnClickListener(null);
    viewBarReturnBut = null;

    this.target = null;
  }
}
