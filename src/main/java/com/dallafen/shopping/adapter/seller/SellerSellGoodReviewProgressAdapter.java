/*
 * Shows the seller's goods under review as a RecyclerView list, where each row is a map with
 * image, name, sell_price and time_date entries. One shared flag picks the row button's label and
 * which of the two OperateListener callbacks a tap calls, and the row position is passed to that
 * callback. The caller sets the flag and the listener through the two setters. Rows shown before a
 * setAuditMode call keep their old label until they are bound again.
 */
package com.dallafen.shopping.adapter.seller;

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

import java.util.Map;

/**
 * 商家中心-商品管理-审核进度
 */

public class SellerSellGoodReviewProgressAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context            context;
    private OperateListener    listener;
    //操作按钮模式：true-取消审核，false-编辑
    private boolean auditMode;

    class SellerSellGoodReviewProgressHolder extends Holder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView  tvName;
        @BindView(R.id.tv_price)
        TextView  tvPrice;
        @BindView(R.id.tv_time)
        TextView  tvTime;
        @BindView(R.id.tv_operate)
        TextView  tvOperate;

        public SellerSellGoodReviewProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(SellerSellGoodReviewProgressHolder.this, itemView);
        }

    }

    /**
     * 设置操作按钮模式
     *
     * @param auditMode 取消审核-true
     *                  编辑-false
     */
    public void setAuditMode(boolean auditMode) {
        this.auditMode = auditMode;
    }

    public void setOnItemListener(OperateListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSellGoodReviewProgressHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_sell_good_review_progress, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> objectMap) {
        if (holder instanceof SellerSellGoodReviewProgressHolder) {
            final SellerSellGoodReviewProgressHolder temp = ((SellerSellGoodReviewProgressHolder) holder);
            temp.tvOperate.setText(auditMode ? "取消审核" : "编辑");
            // Images load through the application context rather than the row's; a missing image
            // key gives the string "null" as the address.
            Glide.with(MyApplication.getContext()).load(objectMap.get("image") + "").placeholder(R.mipmap.place).dontAnimate().into(temp.iv);
            temp.tvName.setText(objectMap.get("name") + "");
            // Missing values print as null, since concatenation turns null into "null"; a
            // sell_price of 12.5 shows as ¥12.5.
            temp.tvPrice.setText("¥" + objectMap.get("sell_price"));
            temp.tvTime.setText(objectMap.get("time_date") + "");
            temp.tvOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // auditMode is read at tap time, not bind time, so a later setAuditMode
                        // changes what a tap does even before the label is redrawn.
                        if (auditMode) {
                            // The index is the adapter position captured when the row was bound.
                            listener.onCancelAudit(position);
                        } else {
                            listener.onEdit(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OperateListener {
        void onCancelAudit(int index);

        void onEdit(int index);
    }

}
