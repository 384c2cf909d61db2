/*
 * Connects an AllMsgActivity to its layout. The constructor fills recyclerChatList and tvTitle
 * from required views and routes clicks on the back area to onViewClicked. unbind clears those
 * fields, detaches the listener and marks the binding as used, so it may run only once.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class AllMsgActivity_ViewBinding<T extends AllMsgActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  @UiThread
  public AllMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerChatList = Utils.findRequiredViewAsType(source, R.id.recycler_chat_list, "field 'recyclerChatList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The back area has a handler but no field, so its View is kept only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerChatList = null;
    target.tvTitle = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
