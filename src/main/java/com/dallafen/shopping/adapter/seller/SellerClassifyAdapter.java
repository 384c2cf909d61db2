/*
 * Renders category rows from maps, each showing a name and a goods count, in one of two modes. In
 * edit mode each row shows its edit container; otherwise it shows a selection area. The check icon
 * in that area appears only when selectable is on, and it is filled for the row at
 * selectedPosition. Taps on delete and edit and long presses on move go to a
 * ClassifyActionListener, which receives the holder for a move. The setters only change fields, so
 * rows change once they are bound again.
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

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

public class SellerClassifyAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Checked on every bind: true shows llEdit and hides llSelect, false does the reverse.
     */
    private boolean editMode;
    private boolean selectable;
    /**
     * -1 selects no row. Nothing in the adapter changes this on a tap; only the setter does.
     */
    private int selectedPosition = -1;

    class SellerClassifyHolder extends Holder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_nums)
        TextView tvNums;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_select)
        AutoLinearLayout llSelect;
        @BindView(R.id.iv_move)
        AdjustableImageView ivMove;
        @BindView(R.id.iv_edit)
        AdjustableImageView ivEdit;
        @BindView(R.id.iv_delete)
        AdjustableImageView ivDelete;
        @BindView(R.id.ll_edit)
        AutoLinearLayout llEdit;

        public SellerClassifyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    private ClassifyActionListener listener;

    public void setOnItemListener(ClassifyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SellerClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_classify, parent, false));
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, Map<String, Object> value) {
        if (holder instanceof SellerClassifyHolder) {
            SellerClassifyHolder classifyHolder = (SellerClassifyHolder) holder;

            if (editMode) {
                classifyHolder.llEdit.setVisibility(View.VISIBLE);
                classifyHolder.llSelect.setVisibility(View.GONE);
            } else {
                classifyHolder.llEdit.setVisibility(View.GONE);
                classifyHolder.llSelect.setVisibility(View.VISIBLE);
                classifyHolder.ivSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
                // Example: with selectedPosition 2, row 2 gets the filled icon and every other row
                // the empty one. The image is chosen even while the icon is hidden.
                classifyHolder.ivSelect.setImageResource(selectedPosition == position ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
            }
            // Concatenating with an empty string turns a missing name into the text "null" rather
            // than throwing.
            classifyHolder.tvName.setText("" + value.get("name"));
            // goods_num is placed inside a fixed label; a missing key shows as "null" there too.
            classifyHolder.tvNums.setText("共" + value.get("goods_num") + "件商品");

            // position is fixed at bind time. After rows are reordered, they must be bound again
            // for delete and edit to report current indexes.
            classifyHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });

            classifyHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                }
            });

            classifyHolder.ivMove.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onDrag(holder);
                    }
                    // Returning false means the long press is not reported as consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the entries in dataList.
        return dataList.size();
    }

    public interface ClassifyActionListener {
        void onDelete(int position);
        void onEdit(int position);
        void onDrag(RecyclerView.ViewHolder holder);
    }
}
