/*
 * Lists editable spec value strings, one row per string, followed by one extra row that acts as an
 * add button. The list passed to the constructor is kept by reference and edited in place. When a
 * value field loses focus, its text is written back into that list at the row's position. Delete
 * and add taps are only reported through SpecChangeListener; changing the list and refreshing the
 * rows is left to the listener. View types are the ordinals of SpecViewType.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SellerAddSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Updated from the parent each time a holder is created.
     */
    private Context context;

    private List<String> items;

    public SellerAddSpecAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Only the ordinals are used, as the view type numbers: REMOVE is 0 and ADD is 1.
     */
    private enum SpecViewType {
        REMOVE, ADD
    }

    class SellerDeleteSpecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_operate)
        ImageView ivOperate;
        @BindView(R.id.ll_delete)
        AutoLinearLayout llDelete;
        @BindView(R.id.et_value)
        EditText etValue;

        public SellerDeleteSpecHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // AutoUtils.autoSize lets the autolayout library adjust the sizes of the row's views
            // for the screen.
            AutoUtils.autoSize(view);
        }
    }

    class SellerAddSpecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_add)
        AutoRelativeLayout rlAdd;

        public SellerAddSpecHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }
    }

    /**
     * Writes a field's text into values at position when the field loses focus; gaining focus does
     * nothing.
     */
    class SpecValueFocusListener implements View.OnFocusChangeListener {

        private int position;
        private List<String> values;

        public SpecValueFocusListener(int position, List<String> values) {
            this.position = position;
            this.values = values;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // The cast assumes the listener is attached only to EditText views. set replaces
                // the entry, so the list keeps its size.
                values.set(position, ((EditText) v).getText().toString());
            }
        }
    }

    private SpecChangeListener listener;

    public void setListener(SpecChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Any type other than the ordinal of ADD gets the editable row layout.
        if (viewType == SpecViewType.ADD.ordinal()) {
            return new SellerAddSpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_add_spec2, parent, false));
        } else {
            return new SellerDeleteSpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_add_spec, parent, false));
        }
    }

    // the extra last row is the "add" button
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items there are 4 rows. Positions 0 to 2 are REMOVE rows and position 3
        // is the ADD row. An empty list still yields the ADD row alone.
        return position == items.size() ? SpecViewType.ADD.ordinal() : SpecViewType.REMOVE.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SellerDeleteSpecHolder) {
            SellerDeleteSpecHolder deleteSpecHolder = (SellerDeleteSpecHolder) holder;
            deleteSpecHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClicked(position);
                    }
                }
            });

            deleteSpecHolder.etValue.setText(items.get(position));

            // Each bind replaces the field's focus listener, so a recycled field writes to the
            // position it now shows, not the one it was first bound for.
            deleteSpecHolder.etValue.setOnFocusChangeListener(new SpecValueFocusListener(position, items));
        }

        if (holder instanceof SellerAddSpecHolder) {
            SellerAddSpecHolder addSpecHolder = (SellerAddSpecHolder) holder;
            addSpecHolder.rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClicked();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never zero, even for an empty list.
        return items.size() + 1;
    }

    public interface SpecChangeListener {
        void onDeleteClicked(int position);
        void onAddClicked();
    }
}
