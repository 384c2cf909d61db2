/*
 * Lists category names for a shop and colours the name at the selected position differently from
 * the rest. The selection is only a stored index. Setting it triggers no redraw by itself, so the
 * colours change only when rows are next bound.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;

import java.util.Map;

/**店铺分类适配器
 */
public class ShopClassifyAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    /**
     * -1 matches no row, so by default every name uses the plain colour.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ShopClassifyHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_fenlei, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof ShopClassifyHolder) {
            ShopClassifyHolder shopHolder = (ShopClassifyHolder) holder;
            shopHolder.tvFenlei.setText(map.get("name") + "");
            // Compares against the position passed to this bind; e.g. with selectedPosition 2,
            // only the row bound at position 2 gets the highlight colour. Colours are resolved
            // through the application context.
            shopHolder.tvFenlei.setTextColor(selectedPosition == position ?
                    ContextCompat.getColor(MyApplication.getContext(), R.color.blue_text) :
                    ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));

        }
    }

    class ShopClassifyHolder extends Holder {
        @BindView(R.id.tv_fenlei)
        TextView tvFenlei;

        public ShopClassifyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
