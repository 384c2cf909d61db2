/*
 * Shows the seller's after-sales (refund) rows. Each row is a map holding order number, prices,
 * type and an image URL. One adapter-wide RefundStatus decides for every row whether the refuse
 * and refund buttons show, and setStatus rebinds the list when it changes. Button taps go to an
 * OnRefundActionListener as the row position. Rows come from the base class's dataList, and
 * SellerRefundHolder's views are bound through ButterKnife.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

/*
* 卖家-售后单列表
* */

public class SellerRefundAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Taken from the parent when a holder is created, not passed in a constructor.
     */
    private Context context;

    private OnRefundActionListener listener;
    /**
     * Shared by every row. It must be set before any row binds, because the switch below throws
     * NullPointerException on a null enum.
     */
    private RefundStatus status = null;

    public void setStatus(RefundStatus status) {
        this.status = status;
        // Rebinds every visible row so the button bar follows the new status.
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnRefundActionListener l) {
        // May stay null, in which case button taps do nothing.
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerRefundHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_refund, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final Map<String, Object> map) {
        if (holder instanceof SellerRefundHolder) {
            SellerRefundHolder sellerRefundHolder = (SellerRefundHolder) holder;

            switch (status) {
                // Only rows waiting for review show both buttons, with the main one labelled
                // "立即退款".
                case NOT_AUDITED:
                    sellerRefundHolder.llOperate.setVisibility(View.VISIBLE);
                    sellerRefundHolder.btnRefuse.setVisibility(View.VISIBLE);
                    sellerRefundHolder.btnOperate.setVisibility(View.VISIBLE);
                    sellerRefundHolder.btnOperate.setText("立即退款");
                    break;
                // Finished refunds, refused or refunded, hide the whole operate bar, the same as
                // the default case.
                case REFUSED:
                case REFUNDED:
                    sellerRefundHolder.llOperate.setVisibility(View.GONE);
                    break;
                default:
                    sellerRefundHolder.llOperate.setVisibility(View.GONE);
                    break;
            }

            // Listeners are set again on each bind because holders are recycled. They report the
            // position from bind time, not from tap time.
            sellerRefundHolder.btnOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOperateClick(position);
                    }
                }
            });

            sellerRefundHolder.btnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefuseClick(position);
                    }
                }
            });

            // Values are joined as strings, so a missing key shows as "null".
            sellerRefundHolder.tvRefundId.setText("订单编号 " + map.get("order_no"));
            sellerRefundHolder.itemOrderPrice.setText("¥" + map.get("order_price"));
            sellerRefundHolder.itemRefundPrice.setText("¥" + map.get("price"));
            sellerRefundHolder.item_type.setText("(" + map.get("type") + ")");
            // Loads through the application instance rather than the captured context. No error
            // image is set, so a failed load leaves the placeholder.
            Glide.with(MyApplication.getInstance()).load("" + map.get("sku_image")).placeholder(R.mipmap.place).dontAnimate().into(sellerRefundHolder.ivSingle);

        }
    }

    @Override
    public int getItemCount() {
        // Unlike onBindContentViewHolder, the count takes no notice of status.
        return dataList.size();
    }

    /**
     * The fields are filled by the matching ViewBinding class when ButterKnife.bind runs in the
     * constructor.
     */
    class SellerRefundHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.tv_refund_id)
        TextView tvRefundId;
        @BindView(R.id.iv_single)
        ImageView ivSingle;
        @BindView(R.id.item_order_price)
        TextView itemOrderPrice;
        @BindView(R.id.ll_single_layout)
        AutoLinearLayout llSingleLayout;
        @BindView(R.id.item_refund_price)
        TextView itemRefundPrice;
        @BindView(R.id.btn_refuse)
        TextView btnRefuse;
        @BindView(R.id.btn_operate)
        TextView btnOperate;
        @BindView(R.id.item_type)
        TextView item_type;
        @BindView(R.id.ll_operate)
        AutoLinearLayout llOperate;
        @BindView(R.id.item_order_layout)
        AutoLinearLayout itemOrderLayout;

        public SellerRefundHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the row position, which the caller maps back to its own data list.
     */
    public interface OnRefundActionListener {
        void onRefuseClick(int position);

        void onOperateClick(int position);
    }

    public enum RefundStatus {
        /**
         * The entries have no order or numbers that the adapter depends on. Only which value is
         * set matters in the switch.
         */
        NOT_AUDITED, //待审核
        REFUNDED, //已退款
        REFUSED //已拒绝
    }
}
