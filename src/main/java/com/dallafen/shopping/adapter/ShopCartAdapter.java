/*
 * Renders one row per shop in the shopping cart, each row holding a nested list of that shop's
 * goods. Each row's data is a map holding the shop's data, its goods list and a select-all flag.
 * Binding builds a fresh SubShopCartAdapter for the nested list and forwards goods-level taps and
 * select-all taps to a single ShopCartListener, tagged with the shop's row position. The adapter
 * itself only reports taps; any change to the maps and any redraw is left to the listener.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

/**购物车店铺列表适配器
 */
public class ShopCartAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Taken from the parent in onCreateContentViewHolder, so it is null until the first holder is
     * created; binding uses it for the nested list's layout manager.
     */
    private Context context;

    //店铺及商品操作回调
    public interface ShopCartListener {
        void onSelectAllChanged(int position, boolean isSelectAll);

        void onSkuSelected(int shopPosition, int position, boolean isSelected);

        void onSkuClick(int shopPosition, int position);

        void onSkuEdit(int shopPosition, int position);

        void onSkuSpec(int shopPosition, int position);

        void onSkuDecrease(int shopPosition, int position);

        void onSkuIncrease(int shopPosition, int position);
    }

    /**
     * Optional: every callback site checks it for null, so taps do nothing while none is set.
     */
    private ShopCartListener listener;

    public void setOnAllClickListener(ShopCartListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ShopCartHolder(LayoutInflater.from(context).inflate(R.layout.item_shopcart, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof ShopCartHolder) {
            ShopCartHolder shopHolder = (ShopCartHolder) holder;

            Map<String, Object> shop = (Map<String, Object>) map.get("shop_data");
            String all_sku_weight = map.get("all_sku_weight") + "";
            // String concatenation turns a missing name into the text "null" rather than throwing.
            shopHolder.tvShopName.setText(shop.get("shop_name") + "");

            //商品列表
            shopHolder.recyclerGood.setLayoutManager(new LinearLayoutManager(context));
            // A new nested adapter is made on each bind, so a recycled row view always shows the
            // goods list of the map it is currently bound to.
            final SubShopCartAdapter subShopCartAdapter = new SubShopCartAdapter();
            subShopCartAdapter.setData((List<Map<String, Object>>) map.get("sku_list"));
            shopHolder.recyclerGood.setNestedScrollingEnabled(false);
            shopHolder.recyclerGood.setAdapter(subShopCartAdapter);

            //商品点击
            subShopCartAdapter.setOnItemListener(new OnItemActionListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    if (listener != null) {
                        // position is the shop's row index captured when the row was bound; pos is
                        // the goods index within the nested list.
                        listener.onSkuClick(position, pos);
                    }
                }

                @Override
                public void onItemLongClick(int pos, Object data) {

                }
            });
            //商品编辑
            subShopCartAdapter.setOnItemListener(new SubShopCartAdapter.CartActionListener() {

                @Override
                public void onPlusClick(int pos) {
                    if (listener != null) {
                        listener.onSkuIncrease(position, pos);
                    }
                }

                @Override
                public void onNumEditClick(int pos) {
                    if (listener != null) {
                        listener.onSkuEdit(position, pos);
                    }
                }

                @Override
                public void onSpecClick(int pos) {
                    if (listener != null) {
                        listener.onSkuSpec(position, pos);
                    }
                }

                @Override
                public void onMinusClick(int pos) {
                    if (listener != null) {
                        listener.onSkuDecrease(position, pos);
                    }
                }

                @Override
                public void onSelectClick(int pos, boolean isChecked) {
                    if (listener != null) {
                        listener.onSkuSelected(position, pos, isChecked);
                    }
                }
            });

            // Unboxing cast: the map must hold a Boolean under this key, or binding throws.
            boolean isAllSelected = (boolean) map.get("isAllSelected");
            final boolean finalIsAllSelected = isAllSelected;
            shopHolder.ivSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the inverse of the flag as bound, e.g. a row bound with true
                        // reports false; the icon only changes once the row is bound again with
                        // updated data.
                        listener.onSelectAllChanged(position, !finalIsAllSelected);
                    }
                }
            });
            shopHolder.ivSelectAll.setImageResource(isAllSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
        }
    }

    /**
     * Row holder whose fields ButterKnife.bind fills from the row layout using the ids in the
     * annotations.
     */
    class ShopCartHolder extends Holder {
        @BindView(R.id.iv_select_all)
        ImageView ivSelectAll;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.ll_select_allgoods)
        AutoLinearLayout llSelectAllgoods;
        @BindView(R.id.recycler_good)
        RecyclerView recyclerGood;
        @BindView(R.id.tv_good_info)
        TextView tvGoodInfo;

        public ShopCartHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
