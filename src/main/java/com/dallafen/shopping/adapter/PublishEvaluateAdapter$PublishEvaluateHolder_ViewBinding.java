/*
 * Finds the product image, comment label, rating bar, text box and image grid of a review row in
 * its inflated item view and stores them on the holder. unbind clears them again. Each lookup
 * throws with the field's name if the id is missing or the view has another type.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.RoundImageView;

public class PublishEvaluateAdapter$PublishEvaluateHolder_ViewBinding<T extends PublishEvaluateAdapter.PublishEvaluateHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishEvaluateAdapter$PublishEvaluateHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSku = Utils.findRequiredViewAsType(source, R.id.iv_sku, "field 'ivSku'", RoundImageView.class);
    target.evaluatePinglun = Utils.findRequiredViewAsType(source, R.id.evaluate_pinglun, "field 'evaluatePinglun'", TextView.class);
    // RatingBar here is the app's own widget class, not the platform one; the cast is checked
    // against that class.
    target.evaluateRatingbar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingbar, "field 'evaluateRatingbar'", RatingBar.class);
    target.evaluateEditTxt = Utils.findRequiredViewAsType(source, R.id.evaluate_edit_txt, "field 'evaluateEditTxt'", EditText.class);
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerImg'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSku = null;
    target.evaluatePinglun = null;
    target.evaluateRatingbar = null;
    target.evaluateEditTxt = null;
    target.recyclerImg = null;

    this.target = null;
  }
}
