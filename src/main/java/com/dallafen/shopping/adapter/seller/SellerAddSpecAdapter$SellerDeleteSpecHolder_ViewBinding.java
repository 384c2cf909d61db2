/*
 * Fills the operate icon, delete area and value text field of a SellerDeleteSpecHolder from its
 * row view, and sets them back to null on unbind. The holder reference is kept until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.dallafen.shopping.adapter.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SellerAddSpecAdapter$SellerDeleteSpecHolder_ViewBinding<T extends SellerAddSpecAdapter.SellerDeleteSpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerAddSpecAdapter$SellerDeleteSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call looks the view up by id and casts it. The quoted name appears in the error if the
    // view is missing or has the wrong type.
    target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", AutoLinearLayout.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOperate = null;
    target.llDelete = null;
    target.etValue = null;

    // Clearing target marks the binding as spent for the check above.
    this.target = null;
  }
}
