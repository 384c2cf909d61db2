/*
 * Edits a list of parameter rows, each a map with attr_key and attr_value entries shown in two
 * text fields. When either field loses focus, its text is written into that row's map, so the data
 * list holds each edit once its field is left. Delete taps are only reported to
 * ParamDeleteListener with the bound position. Rows come from the content-holder hooks of
 * BaseRecyclerAdapter.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class SellerGoodParamAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    class SellerGoodParamHolder extends Holder {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.et_content)
        EditText etContent;

        public SellerGoodParamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ParamDeleteListener {
        void onDelete(int position);
    }

    private ParamDeleteListener listener;

    public void setListener(ParamDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerGoodParamHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_param, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> value) {
        if (holder instanceof SellerGoodParamHolder) {
            SellerGoodParamHolder goodParamHolder = (SellerGoodParamHolder) holder;

            // New listeners replace whatever a recycled field had, so its edits go to this row's
            // map. The 1 and 2 choose the key or the value entry.
            goodParamHolder.etName.setOnFocusChangeListener(new ParamFocusListener(position, dataList, 1));
            goodParamHolder.etContent.setOnFocusChangeListener(new ParamFocusListener(position, dataList, 2));

            // A missing key shows as the text "null", and that text is written back into the map
            // if the field later loses focus.
            goodParamHolder.etName.setText("" + value.get("attr_key"));
            goodParamHolder.etContent.setText("" + value.get("attr_value"));

            // Set visible on every bind, whatever state a recycled row had.
            goodParamHolder.ivDelete.setVisibility(View.VISIBLE);
            goodParamHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // type 1 stores the edited text as the key, type 2 as the value
    class ParamFocusListener implements View.OnFocusChangeListener {

        private int position;
        private List<Map<String, Object>> values;
        private int type;
        // the row's map taken at bind time, so later removals do not shift the target
        private Map<String, Object> item;

        public ParamFocusListener(int position, List<Map<String, Object>> values, int type) {
            this.position = position;
            this.values = values;
            this.type = type;
            // get throws IndexOutOfBoundsException when position is out of range, so a bad
            // position fails at bind time rather than on focus change.
            this.item = values.get(position);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus loss commits text; typing alone does not change the map.
            if (!hasFocus) {
                // Any type other than 1 or 2 leaves the map untouched.
                if (type == 1) {
                    item.put("attr_key", ((EditText) v).getText().toString());
                } else if (type == 2) {
                    item.put("attr_value", ((EditText) v).getText().toString());
                }
            }
        }
    }
}
