/*
 * Connects an AddressActivity to its layout. The constructor looks up each required view by id
 * inside the source view, stores it in the activity's fields and routes clicks on three buttons to
 * the activity's onViewClicked. unbind reverses that work and may run only once per instance.
 */
package com.dallafen.shopping.ui.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T is the activity whose package-visible fields get filled; the binding keeps it until unbind
 * clears it.
 */
public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  private View barRightView;

  private View returnView;

  private View addAddressView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.barTitleTxt = Utils.findRequiredViewAsType(source, R.id.bar_title_txt, "field 'barTitleTxt'", TextView.class);
    View view;
    // One view backs both the barRightBut field and a click handler, so it is looked up once and
    // then cast to TextView; a missing id or a wrong type makes Utils throw with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.bar_right_but, "field 'barRightBut' and method 'onViewClicked'");
    target.barRightBut = Utils.castView(view, R.id.bar_right_but, "field 'barRightBut'", TextView.class);
    barRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", EmptyRecyclerView.class);
    target.addressNoAddress = Utils.findRequiredViewAsType(source, R.id.address_no_address, "field 'addressNoAddress'", AutoLinearLayout.class);
    target.rooter = Utils.findRequiredViewAsType(source, R.id.rooter, "field 'rooter'", AutoLinearLayout.class);
    // The return and add-address buttons have handlers but no fields, so only the View is kept,
    // and only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bar_return_but, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add_address_but, "method 'onViewClicked'");
    addAddressView = view;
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
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.barTitleTxt = null;
    target.barRightBut = null;
    target.addressList = null;
    target.addressNoAddress = null;
    target.rooter = null;

    // Listeners are removed before the references are dropped so these views stop calling into the
    // activity.
    barRightView.setOnClickListener(null);
    barRightView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.target = null;
  }
}
