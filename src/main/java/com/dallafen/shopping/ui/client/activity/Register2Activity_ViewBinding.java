/*
 * Wires Register2Activity's views through ButterKnife. The constructor looks up two fields in the
 * source view and attaches debouncing click listeners to three views, each forwarding the clicked
 * view to target.onViewClicked, and unbind reverses all of it. The constructor runs on the UI
 * thread, and unbind may be called only once per instance.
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

public class Register2Activity_ViewBinding<T extends Register2Activity> implements Unbinder {
  protected T target;

  /**
   * Click-target views are kept here so unbind can detach their listeners; they are not fields of
   * the target.
   */
  private View viewReturnBut;

  private View viewScan;

  private View viewRegisterButton;

  @UiThread
  public Register2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception quoting the description string when the id is
    // missing from the layout or the view has another type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.register_pass_to, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_return_but, "method 'onViewClicked'");
    viewReturnBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onViewClicked'");
    viewRegisterButton = view;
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
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.etCode = null;

    viewReturnBut.setOnClickListener(null);
    viewReturnBut = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;

    this.target = null;
  }
}
