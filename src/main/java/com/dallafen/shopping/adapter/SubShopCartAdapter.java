/*
 * Binds shopping-cart rows, held as maps, to a row layout and forwards row taps to one
 * CartActionListener. Each bind reads name, stock, spec list, price, quantity, image and the
 * isSelect flag from the map and fills the holder. It also installs fresh click handlers that
 * capture that row's position and selection state. Nothing here changes the map, so a new
 * selection or quantity shows only after the map is updated and the row is bound again.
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
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.CartOperateView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class SubShopCartAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    private CartActionListener listener;
    /**
     * Shared across binds and emptied at the start of each one, so it only ever holds the current
     * row's spec text.
     */
    private StringBuilder specBuilder = new StringBuilder();//规格拼接

    /**
     * Optional: every callback checks for null, so rows still bind without a listener.
     */
    public void setOnItemListener(CartActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent because the adapter receives no context at construction.
        context = parent.getContext();
        return new SubShopCartHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_shopcart, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final Map<String, Object> map) {
        if (holder instanceof SubShopCartHolder) {
            final SubShopCartHolder shopCartHolder = ((SubShopCartHolder) holder);
            shopCartHolder.tvGoodName.setText(map.get("name") + "");
            // A null throws NumberFormatException; a decimal form such as "5.0" becomes "5"
            // before parsing, as with "num" below.
            shopCartHolder.operaterview.setMaxNum(Integer.valueOf((map.get("store_nums") + "").replace(".0", "")));
            // Each entry carries a "type" and either a "value" or a "note"; numeric types may
            // arrive with a trailing ".0", which is stripped before comparing.
            List<Map<String, Object>> valueList = (List<Map<String, Object>>) map.get("value");
            specBuilder.delete(0, specBuilder.length());
            if (valueList != null && valueList.size() > 0) {
                for (int i = 0; i < valueList.size(); i++) {
                    // An entry without "type" throws NullPointerException here.
                    String type = valueList.get(i).get("type").toString().replace(".0", "");
                    // Type 1 contributes the entry's value, type 2 its note, and other types are
                    // skipped. Each piece gets a "/" prefix, e.g. values Red and XL build
                    // "/Red/XL".
                    if (type.equals("1"))
                        specBuilder.append("/" + valueList.get(i).get("value"));
                    else if (type.equals("2"))
                        specBuilder.append("/" + valueList.get(i).get("note"));
                }
            }
            // deleteCharAt(0) drops the leading slash, so "/Red/XL" prints as "规格:Red/XL"; with no
            // pieces the label reads "规格:无".
            if (specBuilder.length() > 0)
                shopCartHolder.tvGuige.setText("规格:" + specBuilder.deleteCharAt(0).toString());
            else shopCartHolder.tvGuige.setText("规格:无");

            shopCartHolder.tvPrice.setText("¥" + map.get("sell_price"));
            // Uses the same ".0" stripping as the stock count, so 3.0 becomes 3; a missing "num"
            // throws here.
            shopCartHolder.operaterview.setNum(Integer.valueOf(map.get("num").toString().replace(".0", "")));

            Glide.with(MyApplication.getContext()).load(map.get("image") + "").placeholder(R.mipmap.place).dontAnimate().into(shopCartHolder.ivGood);

            // Unboxing throws if "isSelect" is absent or not a Boolean, so every row's map must
            // set it.
            final boolean isSelected = (boolean) map.get("isSelect");

            shopCartHolder.llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the state captured at bind, which asks for a toggle;
                    // the icon changes only after a rebind.
                    if (listener != null) listener.onSelectClick(position, !isSelected);
                }
            });

            shopCartHolder.llGuige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSpecClick(position);
                }
            });

            shopCartHolder.ivSelect.setImageResource(isSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
            shopCartHolder.operaterview.setOperateClickListener(new CartOperateView.OperateClickListener() {
                @Override
                public void onDecrease() {
                    if (listener != null) listener.onMinusClick(position);
                }

                @Override
                public void onIncrease() {
                    if (listener != null) listener.onPlusClick(position);
                }

                @Override
                public void onDelete() {
                    // The view's delete action is reported as onNumEditClick, not as a separate
                    // delete callback.
                    if (listener != null) listener.onNumEditClick(position);
                }
            });

        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through
     * SubShopCartAdapter$SubShopCartHolder_ViewBinding.
     */
    class SubShopCartHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_select)
        AutoLinearLayout llSelect;
        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_guige)
        TextView tvGuige;
        @BindView(R.id.ll_guige)
        AutoLinearLayout llGuige;
        @BindView(R.id.arrow_guige)
        ImageView arrowGuige;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.operaterview)
        CartOperateView operaterview;

        public SubShopCartHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the position captured when the row was last bound.
     */
    public interface CartActionListener {
        void onSelectClick(int position, boolean itemChecked);

        void onMinusClick(int position);

        void onPlusClick(int position);

        void onNumEditClick(int position);

        void onSpecClick(int position);
    }
}
