/*
 * Connects ReceiveRedEnvolopesActivity's six annotated fields and its onViewClicked handler to
 * views under a given root. The constructor looks up and casts each required id, and attaches
 * debounced click forwarders to ll_back and btn_use while keeping references to those two views.
 * unbind clears the fields, detaches both listeners and may run only once.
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
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiveRedEnvolopesActivity_ViewBinding<T extends ReceiveRedEnvolopesActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  private View viewBtnUse;

  @UiThread
  public ReceiveRedEnvolopesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Binding fails if the layout lacks any of these ids or a view has a different type.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recycler_record, "field 'recyclerRecord'");
    target.recyclerRecord = Utils.castView(view, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    // ll_back is both a field and a click source, so it is cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", AutoLinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_use is only a click source; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'onViewClicked'");
    viewBtnUse = view;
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
    // Once target is null, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvBalance = null;
    target.tvInfo = null;
    target.tvRecord = null;
    target.recyclerRecord = null;
    target.llBack = null;

    // Listeners are detached before the stored view references are dropped.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtnUse.setOnClickListener(null);
    viewBtnUse = null;

    this.target = null;
  }
}
