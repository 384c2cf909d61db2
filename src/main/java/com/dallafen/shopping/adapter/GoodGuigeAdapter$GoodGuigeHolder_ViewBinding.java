/*
 * Connects four views of a GoodGuigeHolder to views found by id and type in a row: a title, an
 * arrow image, the clickable layout around them and a nested list. Any absent or mistyped view
 * makes the constructor fail. unbind sets every field and the target to null, and a second unbind
 * throws IllegalStateException.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class GoodGuigeAdapter$GoodGuigeHolder_ViewBinding<T extends GoodGuigeAdapter.GoodGuigeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodGuigeAdapter$GoodGuigeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    target.arrowGuigeShaixuan = Utils.findRequiredViewAsType(source, R.id.arrow_guige_shaixuan, "field 'arrowGuigeShaixuan'", ImageView.class);
    target.llGuigeArrow = Utils.findRequiredViewAsType(source, R.id.ll_guige_arrow, "field 'llGuigeArrow'", AutoLinearLayout.class);
    target.recyclerGuige = Utils.findRequiredViewAsType(source, R.id.recycler_guige, "field 'recyclerGuige'", RecyclerView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuige = null;
    target.arrowGuigeShaixuan = null;
    target.llGuigeArrow = null;
    target.recyclerGuige = null;

    // Clearing the target last is what makes the null check above reject a repeated call.
    this.target = null;
  }
}
