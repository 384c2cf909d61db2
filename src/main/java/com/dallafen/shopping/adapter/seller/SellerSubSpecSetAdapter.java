/*
 * Shows one row per option group of a spec, where each map gives a name and a content list of
 * choices shown in a SpinnerView. Binding fills a missing selectValue with the first choice and
 * writes it back into the map. A later pick is only reported to the listener with the row
 * position; it is not stored here.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.widget.SpinnerView;

import java.util.List;
import java.util.Map;

/**
 * 商家中心-子规格设置
 */

public class SellerSubSpecSetAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context                   context;
    private OnSubSpinnerClickListener spinnerListener;

    public void setOnSpinnerClickListener(OnSubSpinnerClickListener spinnerListener) {
        this.spinnerListener = spinnerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSubSpecSetHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_sub_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SellerSubSpecSetHolder) {
            SellerSubSpecSetHolder temp = (SellerSubSpecSetHolder) holder;
            temp.tvName.setText(map.get("name") + "");//设置名称
            List<String> content = (List<String>) map.get("content");
            // A missing key turns into the string "null" here, which is why the check below tests
            // for that text; a stored value of the literal text null is treated the same way.
            String selectValue = map.get("selectValue") + "";
            if (selectValue.equals("null") || selectValue.isEmpty()) {
                // With no selection, content must hold at least one entry: an empty list throws
                // IndexOutOfBoundsException and a null one a NullPointerException. For content
                // ["Red","Blue"], the map gets selectValue Red and the spinner shows Red.
                map.put("selectValue", content.get(0));
                temp.spinner.setDataWithTitle(content, content.get(0));
            } else {
                temp.spinner.setDataWithTitle(content, selectValue);
            }
            temp.spinner.setOnItemSelectListener(new SpinnerView.OnItemSelectListener() {
                @Override
                public void onItemSelected(String value) {
                    if (spinnerListener != null) {
                        // position is this row's index in the nested list, which
                        // SellerSpecSetAdapter pairs with its own outer row.
                        spinnerListener.onSpinnerSelect(position, value);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSubSpecSetHolder extends Holder {
        @BindView(R.id.tv_name)
        TextView    tvName;
        @BindView(R.id.spinner)
        SpinnerView spinner;

        public SellerSubSpecSetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnSubSpinnerClickListener {
        void onSpinnerSelect(int index, String value);
    }
}
