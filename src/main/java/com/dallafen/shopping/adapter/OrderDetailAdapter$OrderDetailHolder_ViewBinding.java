/*
 * Wires each view field of an OrderDetailHolder to its view in an inflated order-detail item, and
 * later clears those fields. The constructor looks up the twenty views by id under the given root
 * and stores each on the holder. unbind nulls the same twenty fields and then drops the holder
 * reference. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus _ViewBinding, so this class's name must follow the holder's name.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class OrderDetailAdapter$OrderDetailHolder_ViewBinding<T extends OrderDetailAdapter.OrderDetailHolder>
        implements Unbinder {
    /**
     * Holder whose fields this object fills. It becomes null once unbind has run, and that null is
     * how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public OrderDetailAdapter$OrderDetailHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent under source or the view is not of the given class. The item layout must
        // therefore contain every id below with a matching view type.
        target.detailsNameTxt = Utils.findRequiredViewAsType(source, R.id.details_name_txt, "field 'detailsNameTxt'", TextView.class);
        target.detailsRecycler = Utils.findRequiredViewAsType(source, R.id.details_recycler, "field 'detailsRecycler'", RecyclerView.class);
        target.detailsNumberEllipsisImg = Utils.findRequiredViewAsType(source, R.id.details_number_ellipsis_img, "field 'detailsNumberEllipsisImg'", AdjustableImageView.class);
        target.detailsDetailedLayout = Utils.findRequiredViewAsType(source, R.id.details_detailed_layout, "field 'detailsDetailedLayout'", AutoLinearLayout.class);
        target.detailsWeightTxt = Utils.findRequiredViewAsType(source, R.id.details_weight_txt, "field 'detailsWeightTxt'", TextView.class);
        target.detailsSpjg = Utils.findRequiredViewAsType(source, R.id.details_spjg, "field 'detailsSpjg'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", AdjustableImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvLimitTimeHbPrice = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_hb_price, "field 'tvLimitTimeHbPrice'", TextView.class);
        target.llLimitTimeHbPrice = Utils.findRequiredViewAsType(source, R.id.ll_limit_time_hb_price, "field 'llLimitTimeHbPrice'", AutoLinearLayout.class);
        target.tvPopularHbPrice = Utils.findRequiredViewAsType(source, R.id.tv_popular_hb_price, "field 'tvPopularHbPrice'", TextView.class);
        target.rlPopularRedHb = Utils.findRequiredViewAsType(source, R.id.rl_popular_red_hb, "field 'rlPopularRedHb'", AutoRelativeLayout.class);
        target.deliveryPrice = Utils.findRequiredViewAsType(source, R.id.delivery_price, "field 'deliveryPrice'", TextView.class);
        target.detailsPriceTxt = Utils.findRequiredViewAsType(source, R.id.details_price_txt, "field 'detailsPriceTxt'", TextView.class);
        target.detailsDistributionPriceTxt = Utils.findRequiredViewAsType(source, R.id.details_distribution_price_txt, "field 'detailsDistributionPriceTxt'", TextView.class);
        target.detailsCopeWithTxt = Utils.findRequiredViewAsType(source, R.id.details_cope_with_txt, "field 'detailsCopeWithTxt'", TextView.class);
        target.detailsPaidTxt = Utils.findRequiredViewAsType(source, R.id.details_paid_txt, "field 'detailsPaidTxt'", TextView.class);
        target.detailsMessageTxt = Utils.findRequiredViewAsType(source, R.id.details_message_txt, "field 'detailsMessageTxt'", TextView.class);
        target.detailsIdentificationTxt = Utils.findRequiredViewAsType(source, R.id.details_identification_txt, "field 'detailsIdentificationTxt'", TextView.class);
        target.detailsPurchaseDateTxt = Utils.findRequiredViewAsType(source, R.id.details_purchase_date_txt, "field 'detailsPurchaseDateTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of doing nothing, because the first call cleared target at
        // its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the holder's references to the item views, so the holder no
        // longer keeps that view tree reachable after unbinding.
        target.detailsNameTxt = null;
        target.detailsRecycler = null;
        target.detailsNumberEllipsisImg = null;
        target.detailsDetailedLayout = null;
        target.detailsWeightTxt = null;
        target.detailsSpjg = null;
        target.tip = null;
        target.tvTip = null;
        target.tvLimitTimeHbPrice = null;
        target.llLimitTimeHbPrice = null;
        target.tvPopularHbPrice = null;
        target.rlPopularRedHb = null;
        target.deliveryPrice = null;
        target.detailsPriceTxt = null;
        target.detailsDistributionPriceTxt = null;
        target.detailsCopeWithTxt = null;
        target.detailsPaidTxt = null;
        target.detailsMessageTxt = null;
        target.detailsIdentificationTxt = null;
        target.detailsPurchaseDateTxt = null;

        // Cleared last so that the guard above fires on any later call.
        this.target = null;
    }
}
