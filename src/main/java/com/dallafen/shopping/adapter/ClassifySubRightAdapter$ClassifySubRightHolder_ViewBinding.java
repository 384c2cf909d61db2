/*
 * Assigns the goods image and name views, found by id in the item view, to a sub-item holder;
 * unbind nulls both fields and the holder reference.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;

public class ClassifySubRightAdapter$ClassifySubRightHolder_ViewBinding<T extends ClassifySubRightAdapter.ClassifySubRightHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifySubRightAdapter$ClassifySubRightHolder_ViewBinding(T target, View source) {
    super();
    this.target = target;
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field \'ivGood\'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field \'tvGoodName\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws on a second unbind because the target was cleared by the first.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivGood = null;
    target.tvGoodName = null;
    this.target = null;
  }
}
