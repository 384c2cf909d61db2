/*
 * Connects SeckillDetailActivity to its layout: the constructor finds each required view in
 * source, casts it into the activity's fields, and routes five clickable views to onViewClicked,
 * while unbind undoes all of it. Lookups fail with an exception if an id is missing or has the
 * wrong type, so it must run after the content view is set. unbind may run once only.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SeckillDetailActivity_ViewBinding<T extends SeckillDetailActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The click views are kept so unbind can detach their listeners after the target's fields are
   * nulled; ll_back has no field, so viewBack is its only reference.
   */
  private View viewTvDown;

  private View viewTimeEnd;

  private View viewBack;

  private View viewField;

  private View viewTimeStart;

  @UiThread
  public SeckillDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing or the view is
    // not the expected type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // A view that is both a field and a click source is found once, then cast and stored in both
    // places.
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tvDown' and method 'onViewClicked'");
    target.tvDown = Utils.castView(view, R.id.tv_down, "field 'tvDown'", TextView.class);
    viewTvDown = view;
    // Butter Knife's debouncing listener makes a rapid double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerSpec = Utils.findRequiredViewAsType(source, R.id.recycler_spec, "field 'recyclerSpec'", RecyclerView.class);
    target.tvGoodNo = Utils.findRequiredViewAsType(source, R.id.tv_good_no, "field 'tvGoodNo'", TextView.class);
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
    target.etSeckillPrice = Utils.findRequiredViewAsType(source, R.id.et_seckill_price, "field 'etSeckillPrice'", EditText.class);
    target.etSekillNum = Utils.findRequiredViewAsType(source, R.id.et_sekill_num, "field 'etSekillNum'", EditText.class);
    target.tvField = Utils.findRequiredViewAsType(source, R.id.tv_field, "field 'tvField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_field, "field 'llField' and method 'onViewClicked'");
    target.llField = Utils.castView(view, R.id.ll_field, "field 'llField'", AutoLinearLayout.class);
    viewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
    target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    viewTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd' and method 'onViewClicked'");
    target.tvTimeEnd = Utils.castView(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    viewTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", AdjustableImageView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    // ll_back binds only the click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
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
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSale = null;
    target.tvStock = null;
    target.tvDown = null;
    target.recyclerSpec = null;
    target.tvGoodNo = null;
    target.tvSellPrice = null;
    target.etSeckillPrice = null;
    target.etSekillNum = null;
    target.tvField = null;
    target.llField = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.ivRightArrow = null;
    target.viewBg = null;

    // Listeners are removed through the saved references, since the target's fields are already
    // null.
    viewTvDown.setOnClickListener(null);
    viewTvDown = null;
    viewField.setOnClickListener(null);
    viewField = null;
    viewTimeStart.setOnClickListener(null);
    viewTimeStart = null;
    viewTimeEnd.setOnClickListener(null);
    viewTimeEnd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Clearing the target last makes any later unbind hit the check above.
    this.target = null;
  }
}
