/*
 * Assigns the name field, delete icon and content field of a SellerGoodParamHolder from its row
 * view, and nulls them on unbind. The binder holds its target until then. Calling unbind a second
 * time throws IllegalStateException because the target is already gone.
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

public class SellerGoodParamAdapter$SellerGoodParamHolder_ViewBinding<T extends SellerGoodParamAdapter.SellerGoodParamHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerGoodParamAdapter$SellerGoodParamHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing, or of another type, makes the lookup fail with the quoted field name
    // in the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.ivDelete = null;
    target.etContent = null;

    this.target = null;
  }
}
