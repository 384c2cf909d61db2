/*
 * Lists a seller's products, one row per map, with image, name, price, sales and stock, and sends
 * row actions to an optional OnGoodActionListener. Two adapter-wide flags shape every row.
 * editMode swaps the action bar for a selection circle. onSale chooses between take-down and
 * put-on-shelf, and shows the review button only for items on sale. Both flags are read at bind
 * time, so rows already bound keep the old look until they are bound again.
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
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

public class SellerSellGoodAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private OnGoodActionListener listener;
    private Context context;
    /**
     * Both default to false, so the first bind shows the action bar and the put-on-shelf variant.
     */
    private boolean onSale, editMode;

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public void setOnItemListener(OnGoodActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSellGoodHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_sell_good, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> mData) {
        if (holder instanceof SellerSellGoodHolder) {
            SellerSellGoodHolder viewHolder = (SellerSellGoodHolder) holder;
            // Exactly one of llOperate and llSelect is visible in any row.
            viewHolder.llOperate.setVisibility(editMode ? View.GONE : View.VISIBLE);
            viewHolder.llSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
            viewHolder.llReview.setVisibility(onSale ? View.VISIBLE : View.GONE);
            viewHolder.ivUpdown.setImageResource(onSale ? R.drawable.seller_csxiajia : R.drawable.seller_shangjia);
            // The label reads take down (下架) while on sale and put on shelf (上架) otherwise,
            // matching the icon above.
            viewHolder.tvUpdown.setText(onSale ? "下架" : "上架");

            // Only the exact string "true" counts as selected; a missing key becomes "null" and
            // shows the empty circle.
            if ((mData.get("isSelect") + "").equals("true")) {
                viewHolder.ivSelect.setImageResource(R.mipmap.gouwuche_quan2);
            } else {
                viewHolder.ivSelect.setImageResource(R.mipmap.gouwuche_quan);
            }

            // The placeholder fills the view while Glide loads; a missing "image" entry is
            // requested as the text "null".
            Glide.with(MyApplication.getInstance())
                    .load(mData.get("image") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(viewHolder.iv);

            viewHolder.tvName.setText(mData.get("name") + "");
            // Missing values print as "null", for example "¥null"; values are shown as given,
            // without formatting.
            viewHolder.tvPrice.setText("¥" + mData.get("sell_price"));
            viewHolder.tvSale.setText("总销量：" + mData.get("sale"));
            viewHolder.tvStock.setText("库存：" + mData.get("store_nums"));

            // Each bind installs new listeners over the old ones, so a recycled row reports its
            // new position.
            viewHolder.llReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReview(position);
                    }
                }
            });
            viewHolder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });
            viewHolder.llUpdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // onSale is read when the click happens, not at bind time, so the callback
                        // follows the current flag even if the row still shows the other label.
                        if (onSale) {
                            listener.onTakeDown(position);
                        } else {
                            listener.onPutOnShelf(position);
                        }
                    }
                }
            });
            viewHolder.llCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCopy(position);
                    }
                }
            });
            viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            // llSelect is visible only in edit mode, so selection clicks can arrive only then.
            viewHolder.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The constructor has ButterKnife fill this holder's fifteen view fields from the inflated
     * row.
     */
    class SellerSellGoodHolder extends BaseRecyclerAdapter.Holder {

        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_select)
        AutoLinearLayout llSelect;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.ll_review)
        AutoLinearLayout llReview;
        @BindView(R.id.ll_edit)
        AutoLinearLayout llEdit;
        @BindView(R.id.iv_updown)
        AdjustableImageView ivUpdown;
        @BindView(R.id.tv_updown)
        TextView tvUpdown;
        @BindView(R.id.ll_updown)
        AutoLinearLayout llUpdown;
        @BindView(R.id.ll_copy)
        AutoLinearLayout llCopy;
        @BindView(R.id.ll_delete)
        AutoLinearLayout llDelete;
        @BindView(R.id.ll_operate)
        AutoLinearLayout llOperate;

        public SellerSellGoodHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every callback receives the position the row had when it was bound.
     */
    public interface OnGoodActionListener {
        void onDelete(int position);

        void onSelect(int position);

        void onPutOnShelf(int position);

        void onTakeDown(int position);

        void onCopy(int position);

        void onEdit(int position);

        void onReview(int position);
    }
}
