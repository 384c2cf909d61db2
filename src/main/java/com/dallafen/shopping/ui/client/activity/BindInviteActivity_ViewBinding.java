/*
 * Binds the title and code input of BindInviteActivity from source and routes clicks on the return
 * and submit buttons to its onViewClicked. unbind clears both fields, detaches both listeners and
 * throws if called a second time.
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

public class BindInviteActivity_ViewBinding<T extends BindInviteActivity> implements Unbinder {
  protected T target;

  private View barReturnButView;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for the submit button.
   */
  private View submitButView;

  @UiThread
  public BindInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    barReturnButView = view;
    // The debouncing listener drops a click that follows too closely after the previous one, which
    // limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barTitleTxt = null;
    target.etCode = null;

    barReturnButView.setOnClickListener(null);
    barReturnButView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;

    this.target = null;
  }
}
