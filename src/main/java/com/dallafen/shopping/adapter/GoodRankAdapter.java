/*
 * Shows a product list that switches between grid and list rows based on the span count of a
 * GridLayoutManager passed in by the caller. Each bind fills the name, prices, image and optional
 * sales text from one product map. It also routes taps on the row and on its cart button to an
 * OnGoodClickListener, passing the position bound at that time. Rows already on screen keep their
 * layout until the adapter is notified after a span change.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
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
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class GoodRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> goods;
    private OnGoodClickListener listener;
    private GridLayoutManager layoutManager;
    /**
     * This flag is checked on every bind, so it should be set before rows are bound.
     */
    private boolean hideSalesInfo;

    public void setHideSalesInfo(boolean hideSalesInfo) {
        this.hideSalesInfo = hideSalesInfo;
    }

    public GoodRankAdapter(Context context, List<Map<String, Object>> goods, GridLayoutManager layoutManager) {
        this.context = context;
        this.goods = goods;
        this.layoutManager = layoutManager;
    }

    public void setOnItemClickListener(OnGoodClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced by the parent's context on each creation, so inflation and bind
        // use the RecyclerView's context.
        context = parent.getContext();
        // itemView stays null for any view type other than the two enum ordinals. getItemViewType
        // only returns those two.
        View itemView = null;
        if (viewType == ItemViewType.ITEM_TYPE_GRID.ordinal()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_grid_good, parent, false);
        } else if (viewType == ItemViewType.ITEM_TYPE_LIST.ordinal()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_list_good, parent, false);
        }
        return new GoodRankHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodRankHolder) {
            final GoodRankHolder goodRankHolder = (GoodRankHolder) holder;

            goodRankHolder.tvGoodName.setText(goods.get(position).get("name") + "");
            // sell_price is shown as it is after the yuan sign, e.g. 12.5 gives "¥12.5", and a
            // missing key gives "¥null".
            goodRankHolder.tvGoodPrice.setText("¥" + goods.get(position).get("sell_price"));
            Object deletePrice = goods.get(position).get("market_price");
            // A null or empty market price hides the struck price. Any other value, even 0, is
            // shown.
            if (deletePrice == null || deletePrice.toString().equals("")) {
                goodRankHolder.tvDeletePrice.setVisibility(View.GONE);
            } else {
                goodRankHolder.tvDeletePrice.setVisibility(View.VISIBLE);
                goodRankHolder.tvDeletePrice.setText("¥" + deletePrice);
            }
            // Strike-through is added to the paint's existing flags, which are kept.
            goodRankHolder.tvDeletePrice.getPaint().setFlags(goodRankHolder.tvDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            // Glide is given the application context, so the load is not tied to an activity's
            // lifecycle. The placeholder shows until the image arrives, and dontAnimate skips the
            // fade-in.
            Glide.with(MyApplication.getContext()).
                    load(goods.get(position).get("image") + "").
                    placeholder(R.mipmap.place).
                    dontAnimate().into(goodRankHolder.ivGood);

            // The listener captures the position as bound. If items move without a rebind, taps
            // report the old position.
            goodRankHolder.ivAddToShopcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddToCart(position);
                    }
                }
            });

            goodRankHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            if (hideSalesInfo) {
                goodRankHolder.llSale.setVisibility(View.GONE);
            } else {
                // For example, a sale value of 30 shows "销量 30", and a missing key shows "销量
                // null".
                goodRankHolder.tvSale.setText("销量 " + goods.get(position).get("sale"));
                goodRankHolder.tvEvaluate.setText("好评 " + goods.get(position).get("evaluation"));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One span means list rows, and any other count, e.g. 2, means grid rows. Every position
        // gets the same type at any given moment.
        if (layoutManager.getSpanCount() == 1) {
            return ItemViewType.ITEM_TYPE_LIST.ordinal();
        } else {
            return ItemViewType.ITEM_TYPE_GRID.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodRankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.iv_add_to_shopcart)
        AdjustableImageView ivAddToShopcart;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.tv_delete_price)
        TextView tvDeletePrice;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.ll_sale)
        AutoLinearLayout llSale;

        public GoodRankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView); // 屏幕适配
        }
    }

    /**
     * Both calls receive the adapter position that was bound when the click listener was set.
     */
    public interface OnGoodClickListener {
        void onItemClick(int position);

        void onAddToCart(int position);
    }

    /**
     * The ordinals serve as view types: grid is 0 and list is 1. Reordering the constants changes
     * these values.
     */
    public enum ItemViewType {
        ITEM_TYPE_GRID,
        ITEM_TYPE_LIST;
    }
}
