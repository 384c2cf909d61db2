/*
 * Binds DeliverMapActivity's annotated views and click handler. The constructor looks up each
 * required view in source, assigns it to the target's field, and gives the three buttons
 * debouncing listeners that forward to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliverMapActivity_ViewBinding<T extends DeliverMapActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then uses it to detect a second call.
   */
  protected T target;

  /**
   * The button views are kept so unbind can detach their listeners after the target's fields are
   * cleared.
   */
  private View mapButView;

  private View mapReturnButView;

  private View mapLocationButView;

  @UiThread
  public DeliverMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mapShopsNameTxt = Utils.findRequiredViewAsType(source, R.id.map_shops_name_txt, "field 'mapShopsNameTxt'", TextView.class);
    target.mapShopsAddressTxt = Utils.findRequiredViewAsType(source, R.id.map_shops_address_txt, "field 'mapShopsAddressTxt'", TextView.class);
    target.mapOperation = Utils.findRequiredViewAsType(source, R.id.map_operation, "field 'mapOperation'", AutoLinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    view = Utils.findRequiredView(source, R.id.map_but, "method 'onViewClicked'");
    mapButView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap cannot, for
    // example, launch two navigation intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_return_but, "method 'onViewClicked'");
    mapReturnButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_location_but, "method 'onViewClicked'");
    mapLocationButView = view;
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
    // A second unbind throws instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapShopsNameTxt = null;
    target.mapShopsAddressTxt = null;
    target.mapOperation = null;
    target.mMapView = null;
    target.fakeStatusBar = null;

    mapButView.setOnClickListener(null);
    mapButView = null;
    mapReturnButView.setOnClickListener(null);
    mapReturnButView = null;
    mapLocationButView.setOnClickListener(null);
    mapLocationButView = null;

    this.target = null;
  }
}
