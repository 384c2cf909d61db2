/*
 * Finds the title text, the "all" row layout and the nested goods RecyclerView by id in the item
 * view and stores them on the holder. Each lookup throws with the field name if the view is
 * missing or has another type. Unbind nulls all three fields and the holder reference.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ClassifyRightAdapter$ClassifyRightHolder_ViewBinding<T extends ClassifyRightAdapter.ClassifyRightHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyRightAdapter$ClassifyRightHolder_ViewBinding(T target, View source) {
    super();
    this.target = target;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field \'llAll\'", AutoLinearLayout.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field \'recyclerGood\'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Reached on a repeated unbind, after the target was already cleared.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvTitle = null;
    target.llAll = null;
    target.recyclerGood = null;
    this.target = null;
  }
}
