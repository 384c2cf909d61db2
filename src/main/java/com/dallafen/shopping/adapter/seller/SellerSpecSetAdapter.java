/*
 * Edits a product's list of specs, one RecyclerView row per spec map. Each row shows five text
 * fields read from the map and nests a SellerSubSpecSetAdapter over the map's mSelect entries.
 * Field text is written back into the same map when a field loses focus. Spinner picks and delete
 * taps are not applied here; they are forwarded, with the row position, to the two listeners the
 * caller sets. Because the nested list holds the same map objects as mSelect, values the nested
 * adapter writes into them show up through this row's map.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 商家中心-规格设置
 */

public class SellerSpecSetAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    /**
     * Taken from the parent each time a holder is created, and used for the nested list's layout
     * manager.
     */
    private Context                 context;
    private OnDeleteClickListener   deleteListener;
    private OnSpinnerSelectListener spinnerListener;

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnSpinnerClickListener(SellerSpecSetAdapter.OnSpinnerSelectListener spinnerListener) {
        this.spinnerListener = spinnerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerSpecSetHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SellerSpecSetHolder) {
            SellerSpecSetHolder temp = (SellerSpecSetHolder) holder;
            //规格
            temp.recyclerSubSpec.setLayoutManager(new LinearLayoutManager(context));
            // A new nested adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous spec's choices.
            SellerSubSpecSetAdapter adapter = new SellerSubSpecSetAdapter();
            // Only the list is copied; its maps are the same objects as in mSelect. A missing or
            // empty mSelect leaves the nested list empty, but a value that is not a List throws
            // ClassCastException.
            List<Map<String, Object>> data = new ArrayList();
            List objectMap = (List) map.get("mSelect");
            if (objectMap != null && objectMap.size() > 0) {
                data.addAll((Collection<? extends Map<String, Object>>) objectMap);
            }
            adapter.setData(data);
            adapter.setOnSpinnerClickListener(new SellerSubSpecSetAdapter.OnSubSpinnerClickListener() {
                @Override
                public void onSpinnerSelect(int subPosition, String value) {
                    if (spinnerListener != null) {
                        // position is the outer spec row and subPosition the row inside it; for
                        // example, picking on the second option line of the first spec calls
                        // onSpinnerSelect(0, 1, value).
                        spinnerListener.onSpinnerSelect(position, subPosition, value);
                    }
                }
            });
            temp.recyclerSubSpec.setAdapter(adapter);
            //设置删除
            temp.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The index is the position captured at bind time; the adapter itself
                        // removes nothing.
                        deleteListener.onDelete(position);
                    }
                }
            });
            //设置拦截
            InputFilter[] filters = {new DecimalInputFilter(2)};
            // One filter array, holding a single DecimalInputFilter instance, is shared by both
            // price fields.
            temp.etMarketPrice.setFilters(filters);
            temp.etSellPrice.setFilters(filters);
            //设置规格值
            temp.etGoodNo.setText(map.get("sku_no") + "");
            // A missing key shows as the text null, because concatenation turns null into "null".
            temp.etGoodStock.setText(map.get("store_nums") + "");
            temp.etMarketPrice.setText(map.get("market_price") + "");
            temp.etSellPrice.setText(map.get("sell_price") + "");
            temp.etWeight.setText(map.get("weight") + "");
            //焦点变化监听
            SpecFocusChangeListener listener = new SpecFocusChangeListener(map);
            // One listener is made per bind and tied to this row's map; rebinding a recycled
            // holder replaces it, so the fields then write into the new map.
            temp.etGoodNo.setOnFocusChangeListener(listener);
            temp.etGoodStock.setOnFocusChangeListener(listener);
            temp.etMarketPrice.setOnFocusChangeListener(listener);
            temp.etSellPrice.setOnFocusChangeListener(listener);
            temp.etWeight.setOnFocusChangeListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SellerSpecSetHolder extends Holder {
        @BindView(R.id.et_good_no)
        EditText             etGoodNo;
        @BindView(R.id.et_good_stock)
        EditText             etGoodStock;
        @BindView(R.id.et_market_price)
        EditText             etMarketPrice;
        @BindView(R.id.et_sell_price)
        EditText             etSellPrice;
        @BindView(R.id.et_weight)
        EditText             etWeight;
        @BindView(R.id.recycler_sub_spec)
        RecyclerView         recyclerSubSpec;
        @BindView(R.id.ll_spec)
        AutoLinearLayout     llSpec;
        @BindView(R.id.ll_delete)
        AutoLinearLayout     llDelete;

        public SellerSpecSetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //失去焦点时把输入值写回规格数据
    class SpecFocusChangeListener implements View.OnFocusChangeListener {

        private Map<String, Object> specMap;

        public SpecFocusChangeListener(Map<String, Object> specMap) {
            this.specMap = specMap;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus loss writes, so text in a field that still has focus is not in the map
            // yet; values are stored as Strings whatever type they had before.
            if (!(hasFocus)) {
                // Views with any other id are ignored.
                switch (v.getId()) {
                    case R.id.et_good_no:
                        specMap.put("sku_no", ((EditText) v).getText().toString());
                        break;

                    case R.id.et_good_stock:
                        specMap.put("store_nums", ((EditText) v).getText().toString());
                        break;

                    case R.id.et_market_price:
                        specMap.put("market_price", ((EditText) v).getText().toString());
                        break;

                    case R.id.et_sell_price:
                        specMap.put("sell_price", ((EditText) v).getText().toString());
                        break;

                    case R.id.et_weight:
                        specMap.put("weight", ((EditText) v).getText().toString());
                        break;
                }
            }
        }
    }

    public interface OnDeleteClickListener {
        void onDelete(int index);
    }

    public interface OnSpinnerSelectListener {
        /**
         * position is the spec row, and index is the sub-spec row within it.
         */
        void onSpinnerSelect(int position, int index, String value);
    }

}
