/*
 * Binds the two view fields of an image-upload tile holder, the picture and its delete badge, and
 * clears them again. The constructor finds each id in the tile view and casts it to the field
 * type, failing with an exception naming the field when that is not possible. unbind nulls both
 * fields and can run only once.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;

public class EvaluateImageAdapter$EvaluateImageHolder_ViewBinding<T extends EvaluateImageAdapter.EvaluateImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateImageAdapter$EvaluateImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.item_evaluate_comm_img, "field 'ivEvaluate'", RoundImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.item_evaluate_comm_delete, "field 'ivDelete'", AdjustableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEvaluate = null;
    target.ivDelete = null;

    this.target = null;
  }
}
