/*
 * Lists a seller's product specs, one row per map, each showing a name and its values as a nested
 * three-column grid. Rows are inflated from item_seller_manage_spec. Binding reads the "name" and
 * "content" entries, then wires the edit and delete icons to an optional OnSpecActionListener,
 * which gets the row position. The context saved when a view is created is reused during binding
 * to build the grid layout.
 */
package com.dallafen.shopping.adapter.seller;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class SellerManageSpecAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private OnSpecActionListener listener;
    private Context context;

    public void setOnItemListener(OnSpecActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindContentViewHolder, which needs it for the GridLayoutManager;
        // RecyclerView creates a holder before it binds it.
        context = parent.getContext();
        return new SellerManageSpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_manage_spec, parent, false));
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, Map<String, Object> mData) {
        if (holder instanceof SellerManageSpecHolder) {
            SellerManageSpecHolder viewHolder = (SellerManageSpecHolder) holder;

            // Appending "" turns a missing name into the text "null" instead of throwing.
            viewHolder.tvSpecName.setText(mData.get("name") + "");
            List<String> specs = (List<String>) mData.get("content");
            // A new inner adapter and layout manager are set on every bind, so a recycled row
            // never keeps the previous row's values; "content" is expected to hold a List of
            // strings.
            SellerSubManageSpecAdapter specAdapter = new SellerSubManageSpecAdapter();
            specAdapter.setData(specs);
            viewHolder.recyclerSpec.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.recyclerSpec.setAdapter(specAdapter);

            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener is set.
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });
            viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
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
     * The constructor has ButterKnife fill this holder's four view fields from the inflated row.
     */
    class SellerManageSpecHolder extends BaseRecyclerAdapter.Holder {

        @BindView(R.id.tv_spec_name)
        TextView tvSpecName;
        @BindView(R.id.iv_edit)
        AdjustableImageView ivEdit;
        @BindView(R.id.iv_delete)
        AdjustableImageView ivDelete;
        @BindView(R.id.recycler_spec)
        RecyclerView recyclerSpec;

        public SellerManageSpecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSpecActionListener {
        public void onEdit(int position);

        public void onDelete(int position);
    }
}
