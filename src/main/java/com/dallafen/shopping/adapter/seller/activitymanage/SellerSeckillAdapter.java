/*
 * Shows a seller's seckill items as list rows, each row built from one Map keyed by strings.
 * SellerSeckillHolder inflates and binds a row, then onBindContentViewHolder copies map values
 * into its views. The operateVisible flag switches the row between two looks: with it on, the
 * operation bar and time line show; with it off, the sold count and the view bound as view show.
 * Taps on the review and updown areas are forwarded by position to a SeckillActionListener that
 * the caller sets.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

public class SellerSeckillAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Taken from the parent when a holder is created and used only for inflation. Binding uses
     * MyApplication.getContext() instead.
     */
    private Context context;
    /**
     * Optional. Clicks are ignored while it is null.
     */
    private SeckillActionListener listener;
    /**
     * Chooses which of the two row looks every bind applies. It defaults to false.
     */
    private boolean operateVisible;

    /**
     * Only stores the flag. Rows already on screen keep their look until they are bound again.
     */
    public void setOperateVisible(boolean operateVisible) {
        this.operateVisible = operateVisible;
    }

    public void setOnItemListener(SeckillActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSeckillHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_seckill, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SellerSeckillHolder) {
            SellerSeckillHolder sellerSeckillHolder = (SellerSeckillHolder) holder;
            // GONE is used here, so a hidden operation bar takes no space.
            sellerSeckillHolder.llOperate.setVisibility(operateVisible ? View.VISIBLE : View.GONE);

            // The screen label is yellow when operations show and text_light_black otherwise. The
            // colour is set on every bind, so recycled rows follow the current flag.
            sellerSeckillHolder.tvScreen.setBackgroundColor(operateVisible ? ContextCompat.getColor(MyApplication.getContext(), R.color.Yellow)
                    : ContextCompat.getColor(MyApplication.getContext(), R.color.text_light_black));
            // Concatenating with "" turns a missing goods_image key into the text "null" rather
            // than a null model. dontAnimate skips the fade, so recycled rows swap images at once.
            Glide.with(MyApplication.getContext()).load(map.get("goods_image") + "").placeholder(R.mipmap.place).dontAnimate().into(sellerSeckillHolder.iv);
            sellerSeckillHolder.tvName.setText(map.get("goods_name") + "");
            // Prices are shown as stored, behind the yuan sign, with no rounding; for example, a
            // value of 9.9 prints as "¥9.9".
            sellerSeckillHolder.tvPrice.setText("¥" + map.get("groupbuy_price"));
            sellerSeckillHolder.tvDeletePrice.setText("¥" + map.get("goods_sell_price"));
            // Adds strike-through to the paint's existing flags; since it is set on each bind,
            // recycled holders always keep it.
            sellerSeckillHolder.tvDeletePrice.getPaint().setFlags(sellerSeckillHolder.tvDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Start and end times are joined exactly as given. A missing key prints as "null".
            sellerSeckillHolder.tvSeckillTime.setText("秒杀时间：" + map.get("start_time") + " — " + map.get("end_time"));
            sellerSeckillHolder.tvScreen.setText(map.get("time_name") + "");
            sellerSeckillHolder.tvSeckillSpec.setText("商品规格:" + map.get("spec_value"));
            sellerSeckillHolder.tvSaleNum.setText("已售数量:" + map.get("sales_num"));

            // INVISIBLE keeps the space of the hidden time line or sale count in the layout. This
            // differs from the GONE used for the operation bar and the view.
            sellerSeckillHolder.tvSeckillTime.setVisibility(operateVisible ? View.VISIBLE : View.INVISIBLE);
            sellerSeckillHolder.tvSaleNum.setVisibility(!operateVisible ? View.VISIBLE : View.INVISIBLE);
            sellerSeckillHolder.view.setVisibility(!operateVisible ? View.VISIBLE : View.GONE);

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The position passed is the one captured at this bind.
            sellerSeckillHolder.llReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReviewClick(position);
                    }
                }
            });

            sellerSeckillHolder.llUpdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUpdownClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the entries of the inherited dataList; an empty list gives no content rows.
        return dataList.size();
    }

    /**
     * Row holder. ButterKnife.bind fills its annotated fields from the inflated item layout. The
     * fields must stay non-private so the binding class can assign them.
     */
    class SellerSeckillHolder extends BaseRecyclerAdapter<Map<String,Object>>.Holder{

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_delete_price)
        TextView tvDeletePrice;
        @BindView(R.id.tv_seckill_spec)
        TextView tvSeckillSpec;
        @BindView(R.id.tv_sale_num)
        TextView tvSaleNum;
        @BindView(R.id.tv_seckill_time)
        TextView tvSeckillTime;
        @BindView(R.id.ll_review)
        AutoLinearLayout llReview;
        @BindView(R.id.iv_updown)
        AdjustableImageView ivUpdown;
        @BindView(R.id.tv_updown)
        TextView tvUpdown;
        @BindView(R.id.ll_updown)
        AutoLinearLayout llUpdown;
        @BindView(R.id.ll_operate)
        AutoLinearLayout llOperate;
        @BindView(R.id.tv_screen)
        TextView tvScreen;
        @BindView(R.id.view)
        View view;

        public SellerSeckillHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface SeckillActionListener {

        void onUpdownClick(int position);

        void onReviewClick(int position);
    }
}
