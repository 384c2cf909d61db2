/*
 * Attaches AppDownloadActivity's code text and image fields to views found under the given root
 * view. Taps on the back and download views are sent to the single onViewClicked handler, which
 * chooses its action by view id. Each clickable view is kept in its own field so that unbind can
 * detach both listeners and null the target's fields, and a second unbind throws.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class AppDownloadActivity_ViewBinding<T extends AppDownloadActivity> implements Unbinder {
  protected T target;

  private View view2131689655;

  private View view2131689693;

  @UiThread
  public AppDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both views share one handler, and the debounced listener passes on the tapped view so the
    // handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.rl_btn_download, "method 'onViewClicked'");
    view2131689693 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCode = null;
    target.ivCode = null;

    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689693.setOnClickListener(null);
    view2131689693 = null;

    // This is cleared last, so a later unbind fails the null check instead of touching views that
    // were already released.
    this.target = null;
  }
}
