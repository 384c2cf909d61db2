/*
 * Lists the product variants a seller is adding to a seckill activity, one row per map, and lets
 * the seller edit each variant's seckill price, stock, time slot and start and end times. Each
 * bind fills a nested horizontal RecyclerView with the variant's spec strings and shows stored
 * values or gray placeholder text. It also forwards taps on the select, slot and time views to a
 * SeckillItemListener by row position. Price and stock edits are not reported through the
 * listener. Instead, a focus listener writes the typed text back into the same row map when either
 * field loses focus, so the caller reads edits from its data list.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:新加入秒杀
 */

public class SellerAddSeckillAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    /**
     * Optional. Every tap handler checks it for null and then does nothing.
     */
    private SeckillItemListener listener;

    public void setListener(SeckillItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSpecSetHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_add_seckill, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> data) {
        if (holder instanceof SellerSpecSetHolder) {
            final SellerSpecSetHolder h = (SellerSpecSetHolder) holder;
            // A new layout manager and spec adapter are made on every bind, so a recycled row
            // never shows the previous variant's specs.
            h.recyclerSpec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            SellerAddSeckillSpecAdapter adapter = new SellerAddSeckillSpecAdapter();
            List<String> spec = new ArrayList<>();
            // The value under spec_val must be a List or absent, or this cast throws. A missing or
            // empty list leaves the spec strip empty.
            List<String> specs = (List<String>) data.get("spec_val");
            if (specs != null && specs.size() > 0) {
                spec.addAll(specs);
            }
            adapter.setData(spec);
            h.recyclerSpec.setAdapter(adapter);

            // Compared as text, so both a Boolean true and the string "true" select the first
            // drawable. A missing key becomes "null" and takes the other one.
            String isSelect = "" + data.get("isSelect");
            h.ivSelect.setImageResource(isSelect.equals("true") ? R.drawable.seller_gouno : R.drawable.seller_gou22);

            // Each tap handler reports the position captured at this bind.
            h.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position);
                    }
                }
            });

            h.llField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFieldClick(position);
                    }
                }
            });

            h.tvTimeStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStartTimeClick(position);
                    }
                }
            });

            h.tvTimeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEndTimeClick(position);
                    }
                }
            });
            InputFilter[] filters = {new DecimalInputFilter(2)};
            h.etSeckillPrice.setFilters(filters);//限制2位小数
            h.etSeckillPrice.setText(data.get("groupbuy_price") + "");
            // Removes ".0" so a stock stored as a double shows as an integer, e.g. 20.0 becomes
            // "20".
            h.etSekillNum.setText((data.get("groupbuy_store_total") + "").replace(".0", ""));
            h.tvGoodNo.setText(data.get("sku_no") + "");
            h.tvSellPrice.setText("¥" + data.get("sell_price"));

            String screen = data.get("time_name") + "";
            // A missing key becomes the text "null", so both it and an empty string get the gray
            // hint. The start and end times below follow the same rule.
            if (TextUtils.isEmpty(screen) || screen.equals("null")) {
                h.tvField.setText("请选择秒杀场次");
                h.tvField.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            } else {
                h.tvField.setText(screen);
                h.tvField.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            String startTime = data.get("start_time") + "";
            if (TextUtils.isEmpty(startTime) || startTime.equals("null")) {
                h.tvTimeStart.setText("开始时间");
                h.tvTimeStart.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            } else {
                h.tvTimeStart.setText(startTime);
                h.tvTimeStart.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            String endTime = data.get("end_time") + "";
            if (TextUtils.isEmpty(endTime) || endTime.equals("null")) {
                h.tvTimeEnd.setText("结束时间");
                h.tvTimeEnd.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            } else {
                h.tvTimeEnd.setText(endTime);
                h.tvTimeEnd.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            // One listener serves both edit fields and tells them apart by view id. This local
            // shadows the listener field only from here on.
            SeckillFocusListener listener = new SeckillFocusListener(data);
            h.etSeckillPrice.setOnFocusChangeListener(listener);
            h.etSekillNum.setOnFocusChangeListener(listener);
        }
    }

    /**
     * Keeps a reference to the row map passed in, so its writes change that map directly.
     */
    class SeckillFocusListener implements View.OnFocusChangeListener {
        private Map<String, Object> values;

        public SeckillFocusListener(Map<String, Object> v) {
            this.values = v;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Saves only when focus leaves the field, storing the raw text, so a value still being
            // typed is not yet in the map. The stored value becomes a String, e.g. stock "20",
            // which the next bind shows unchanged.
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.et_seckill_price:
                        values.put("groupbuy_price", ((EditText) v).getText().toString());
                        break;
                    case R.id.et_sekill_num:
                        values.put("groupbuy_store_total", ((EditText) v).getText().toString());
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSpecSetHolder extends Holder {

        @BindView(R.id.recycler_spec)
        RecyclerView recyclerSpec;
        @BindView(R.id.tv_good_no)
        TextView tvGoodNo;
        @BindView(R.id.tv_sell_price)
        TextView tvSellPrice;
        @BindView(R.id.et_seckill_price)
        EditText etSeckillPrice;
        @BindView(R.id.et_sekill_num)
        EditText etSekillNum;
        @BindView(R.id.tv_field)
        TextView tvField;
        @BindView(R.id.ll_field)
        AutoLinearLayout llField;
        @BindView(R.id.tv_time_start)
        TextView tvTimeStart;
        @BindView(R.id.tv_time_end)
        TextView tvTimeEnd;
        @BindView(R.id.ll_time)
        AutoLinearLayout llTime;
        @BindView(R.id.ll_spec)
        AutoLinearLayout llSpec;
        @BindView(R.id.ll_select)
        AutoLinearLayout llSelect;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public SellerSpecSetHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every callback receives the row position captured at bind time. The price and stock fields
     * have no callback here.
     */
    public interface SeckillItemListener {
        void onSelect(int position);

        void onFieldClick(int position);

        void onStartTimeClick(int position);

        void onEndTimeClick(int position);
    }
}
