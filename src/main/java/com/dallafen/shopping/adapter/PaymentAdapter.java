/*
 * Lists payment methods from maps with "logo", "name" and "desc" entries, and marks as chosen the
 * row whose position equals selectedPosition. Binding compares each row's position with that field
 * to pick the checked or unchecked icon. setSelectedPosition redraws all rows so the old choice
 * and the new one update together.
 */
package com.dallafen.shopping.adapter;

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
import com.dallafen.shopping.application.MyApplication;

import java.util.Map;

public class PaymentAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Starts at 0, so the first row shows as chosen until setSelectedPosition is called. A value
     * no row has, such as -1, leaves every row unchecked.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PaymentHolder(LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof PaymentHolder) {
            PaymentHolder paymentHolder = (PaymentHolder) holder;
            // For example, with selectedPosition 2, row 2 gets gouwuche_quan2 and every other row
            // gets gouwuche_quan.
            paymentHolder.ivSelect.setImageResource(position == selectedPosition ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
            Glide.with(MyApplication.getContext()).load("" + item.get("logo")).placeholder(R.mipmap.place).dontAnimate().into(paymentHolder.ivPayway);
            // Concatenation shows a missing entry as the text "null".
            paymentHolder.tvPayway.setText("" + item.get("name"));
            paymentHolder.tvDesc.setText("" + item.get("desc"));
        }
    }

    /**
     * 设置支付方式
     * {@link #selectedPosition}
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds every visible row, which is how the row chosen before loses its
        // check.
        notifyDataSetChanged();
    }


    class PaymentHolder extends Holder {
        @BindView(R.id.iv_payway)
        AdjustableImageView ivPayway;
        @BindView(R.id.tv_payway)
        TextView tvPayway;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public PaymentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
