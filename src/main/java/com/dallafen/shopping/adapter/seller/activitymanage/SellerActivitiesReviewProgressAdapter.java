/*
 * Shows seckill activity entries submitted by a seller in a RecyclerView built on
 * BaseRecyclerAdapter, one row per map of string keys. The create hook inflates the row and keeps
 * its context. The bind hook copies map values into the holder's views and wires the operate
 * button. The reviewing flag, set from outside, picks both the button label and which
 * ReviewOperateListener method a tap calls. After changing it, the rows must be bound again for
 * the labels to match.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.graphics.Paint;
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
 * Description: 秒杀活动报名
 */

public class SellerActivitiesReviewProgressAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    private ReviewOperateListener operateListener;
    /**
     * Read at tap time rather than bind time, so a tap calls the method for the current mode even
     * if the label still comes from an earlier bind.
     */
    private boolean reviewing;

    public void setReviewing(boolean reviewing) {
        this.reviewing = reviewing;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSubtractionActivitiesHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_activities_review_progress, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> data) {
        if (holder instanceof SellerSubtractionActivitiesHolder) {
            SellerSubtractionActivitiesHolder h = (SellerSubtractionActivitiesHolder) holder;
            // Concatenating a missing value with an empty string yields the text "null", which
            // Glide is then asked to load. The placeholder shows meanwhile.
            Glide.with(MyApplication.getInstance()).load(data.get("goods_image") + "").placeholder(R.mipmap.place).dontAnimate().into(h.iv);
            h.tvName.setText(data.get("goods_name") + "");
            h.tvPrice.setText("¥" + data.get("groupbuy_price"));
            h.tvDeletePrice.setText("¥" + data.get("goods_sell_price"));
            // Strike-through is added to the paint's existing flags, which are kept.
            h.tvDeletePrice.getPaint().setFlags(h.tvDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Joins the two times with a dash, e.g. start 10:00 and end 12:00 give "10:00—12:00".
            h.tvTime.setText(data.get("start_time") + "—" + data.get("end_time"));
            h.tvOperate.setText(reviewing ? "取消审核" : "编辑");
            h.tvScreen.setText(data.get("time_name") + "");
            h.tvSeckillSpec.setText("商品规格:" + data.get("spec_value"));

            h.tvOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateListener != null) {
                        if (reviewing) {
                            // Reports the row position captured when this row was last bound.
                            operateListener.onCancelReview(position);
                        } else {
                            operateListener.onEdit(position);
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

    class SellerSubtractionActivitiesHolder extends Holder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_screen)
        TextView tvScreen;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_delete_price)
        TextView tvDeletePrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_seckill_spec)
        TextView tvSeckillSpec;
        @BindView(R.id.tv_operate)
        TextView tvOperate;

        public SellerSubtractionActivitiesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ReviewOperateListener {
        void onEdit(int position);

        void onCancelReview(int position);
    }

    /**
     * A null listener is allowed, and taps are then ignored.
     */
    public void setOnItemListener(ReviewOperateListener listener) {
        this.operateListener = listener;
    }
}
