/*
 * Fills flash-sale goods rows from maps keyed by server field names. The create step inflates the
 * row layout and keeps the parent's context. The bind step writes the name, both prices, the
 * image, the sold percentage and the buy button into the holder. The flashSale flag, set from
 * outside, picks the buy button's text and background, and a registered OnBuyClickListener
 * receives the bound position when that button is tapped. The context field is set only in
 * onCreateContentViewHolder, so binding relies on a holder having been created first.
 */
package com.dallafen.shopping.adapter;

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
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.CustomProgressView;

import java.util.Map;

public class GoodXianshiAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Read on every bind, so a change affects rows bound afterwards, while rows already shown keep
     * their look until rebound.
     */
    private boolean flashSale;
    private OnBuyClickListener listener;

    public void setFlashSale(boolean flashSale) {
        this.flashSale = flashSale;
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_miaosha, parent, false);
        return new GoodXianshiHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof GoodXianshiHolder) {
            GoodXianshiHolder goodXianshiHolder = (GoodXianshiHolder) holder;

            // Concatenating with an empty string turns a missing key into the text "null" rather
            // than failing.
            goodXianshiHolder.tvGoodName.setText(item.get("name") + "");
            goodXianshiHolder.tvGoodPrice.setText("¥" + item.get("groupbuy_price"));

            goodXianshiHolder.tvDeletePrice.setText("¥" + item.get("sell_price"));
            // The strike-through flag is added to the flags the paint already holds.
            goodXianshiHolder.tvDeletePrice.getPaint().setFlags(
                    goodXianshiHolder.tvDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Glide is started from the application instance rather than the row's context. The
            // placeholder shows while loading, and dontAnimate skips the transition when the
            // picture arrives.
            Glide.with(MyApplication.getInstance())
                    .load(item.get("image") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(goodXianshiHolder.ivGood);

            // The listener field is read at tap time, not bind time, so a listener registered
            // after binding still gets taps; position is the value captured when the row was
            // bound.
            goodXianshiHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBuyClick(position);
                    }
                }
            });

            goodXianshiHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // the sold percentage may arrive as a decimal string such as "50.0"
            int progress = Integer.valueOf(item.get("store_proport").toString().replace(".0", ""));
            // progress comes from the parse above: "100.0" becomes "100" and then 100, which shows
            // the sold-out mark. "12.5" keeps its dot and makes Integer.valueOf throw
            // NumberFormatException. A missing key fails at toString with a NullPointerException.
            goodXianshiHolder.progressview.setProgress(progress);
            // The sold-out mark is shown at 100 or more and hidden otherwise, so a recycled holder
            // does not keep it for a later row that is below 100.
            if (progress >= 100) {
                goodXianshiHolder.ivSoldOut.setVisibility(View.VISIBLE);
            } else {
                goodXianshiHolder.ivSoldOut.setVisibility(View.GONE);
            }


            // Set on every bind in both modes, so a recycled button never keeps the other mode's
            // label.
            goodXianshiHolder.tvBuy.setText(flashSale ? "立即抢购" : "原价购买");
            // In flash-sale mode a row at 100 or more gets the gray background and any other row
            // the orange-red one; outside that mode every row is blue whatever its progress.
            if (flashSale) {
                goodXianshiHolder.tvBuy.setBackground(
                        ContextCompat.getDrawable(context, progress >= 100 ? R.drawable.bg_corner_3dp_gray : R.drawable.bg_corner_3dp_orange_red));
            } else {
                goodXianshiHolder.tvBuy.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_corner_3dp_blue));
            }

        }
    }

    /**
     * ButterKnife.bind fills the fields annotated with view ids from the item view, so they are
     * ready before the first bind.
     */
    class GoodXianshiHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_good_price)
        TextView tvGoodPrice;
        @BindView(R.id.tv_delete_price)
        TextView tvDeletePrice;
        @BindView(R.id.tv_buy)
        TextView tvBuy;
        @BindView(R.id.progressview)

        CustomProgressView progressview;
        @BindView(R.id.iv_sold_out)
        ImageView ivSoldOut;

        public GoodXianshiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the row whose buy button was tapped.
     */
    public interface OnBuyClickListener {
        void onBuyClick(int position);
    }

}
