/*
 * Finds the six views of a ranking row in its inflated item view, stores them on the holder, and
 * clears them on unbind. Each lookup throws with the field's name if the id is missing or the view
 * has another type.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PopularRankAdapter$PopularRankHolder_ViewBinding<T extends PopularRankAdapter.PopularRankHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PopularRankAdapter$PopularRankHolder_ViewBinding(T target, View source) {
    this.target = target;

    // tvNo and ivRank are both bound here; the adapter shows only one of the two per row.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", AdjustableImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPopular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tvPopular'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNo = null;
    target.ivRank = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPopular = null;
    target.tvRank = null;

    this.target = null;
  }
}
