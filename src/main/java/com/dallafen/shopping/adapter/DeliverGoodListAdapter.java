/*
 * Groups delivery orders by shop. BaseRecyclerAdapter hands each row's map to
 * onBindContentViewHolder, which shows the shop name, the address, a phone area and a total-state
 * label, and sets up a nested DeliverSubGoodListAdapter over the row's order_list. Clicks from the
 * row and from the nested list go to one DeliverGoodListListener, tagged with the shop row's
 * position and, for order clicks, the nested index. The editable flag is copied into each nested
 * adapter when a row is bound.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class DeliverGoodListAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    /**
     * Read only at bind time as the nested adapter's deliver mode, so a change shows only in rows
     * bound afterwards.
     */
    private boolean editable;
    /**
     * May be null; every click path checks it before forwarding.
     */
    private DeliverGoodListListener listener;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnItemListener(DeliverGoodListListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent when a holder is created and is reused for layout
        // managers while binding, so binding relies on at least one holder having been created.
        this.context = parent.getContext();
        return new DeliverGoodListHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery_get_order,
                parent, false));
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, final Map<String, Object> data) {
        if (holder instanceof DeliverGoodListHolder) {

            final DeliverGoodListHolder realHolder = (DeliverGoodListHolder) holder;

            // shop_data must be present. Its prov, city, area and address values are dereferenced
            // with toString, so a missing one throws NullPointerException.
            final Map shopData = (Map) data.get("shop_data");

            realHolder.tvShopName.setText(shopData.get("shop_name") + "");
            // The address is province + city + area + street address.
            realHolder.tvShopAddress.setText(shopData.get("prov").toString() + shopData.get("city").toString() + shopData.get("area").toString() + shopData.get("address").toString());

            // A new layout manager and nested adapter on every bind keep a recycled row from
            // showing the previous shop's orders.
            realHolder.recyclerOrder.setLayoutManager(new LinearLayoutManager(context));
            DeliverSubGoodListAdapter adapter = new DeliverSubGoodListAdapter();
            adapter.setData((List<Map<String, Object>>) data.get("order_list"));
            adapter.setDeliverMode(editable);
            realHolder.recyclerOrder.setAdapter(adapter);
            // The anonymous listener captures this row's position. Nested state clicks go to
            // onOrderItemText, detail clicks to onOrderSelect and more clicks to onOrderAction.
            // For a row bound at position 2, a detail tap on nested item 1 calls onOrderSelect(2,
            // 1).
            adapter.setOnItemListener(new DeliverSubGoodListAdapter.OrderActionListener() {
                @Override
                public void onStateClick(int subPosition, String topText) {
                    if (listener != null) {
                        listener.onOrderItemText(position, subPosition, topText);
                    }
                }

                @Override
                public void onDetailClick(int subPosition) {
                    if (listener != null) {
                        listener.onOrderSelect(position, subPosition);
                    }
                }

                @Override
                public void onMoreClick(int subPosition) {
                    if (listener != null) {
                        listener.onOrderAction(position, subPosition);
                    }
                }
            });
            // Concatenating with "" turns a missing totalState into the text "null". That matches
            // no case, so the background keeps its previous drawable.
            String state = "" + data.get("totalState");
            realHolder.btnTotalState.setText(state);
            // The two one-tap action labels (pick up, deliver) get the blue gradient background,
            // and the two done labels (picked up, delivered) get the gray one.
            switch (state) {
                case  "一键取货":
                    realHolder.btnTotalState.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.bg_gradient_blue_corner_circle));
                    break;
                case "已取货":
                    realHolder.btnTotalState.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.bg_gray_corner_circle));
                    break;
                case  "一键送达":
                    realHolder.btnTotalState.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.bg_gradient_blue_corner_circle));
                    break;
                case "已送达":
                    realHolder.btnTotalState.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.bg_gray_corner_circle));
                    break;
            }
            realHolder.btnTotalState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the one-tap labels report clicks; taps on a done label are ignored.
                    if (listener != null && (state.equals("一键取货") || state.equals("一键送达"))) {
                        listener.onStateClick(position, state);
                    }
                }
            });
            realHolder.llPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The number comes from shop_data's tel entry; a missing one is passed as
                        // the string "null".
                        listener.onPhoneCall(position, shopData.get("tel") + "");
                    }
                }
            });
        }
    }

    /**
     * Fields are assigned by the generated DeliverGoodListHolder_ViewBinding during the
     * constructor's ButterKnife.bind.
     */
    class DeliverGoodListHolder extends Holder {

        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;
        @BindView(R.id.ll_phone)
        AutoLinearLayout llPhone;
        @BindView(R.id.btn_total_state)
        TextView btnTotalState;
        @BindView(R.id.recycler_order)
        RecyclerView recyclerOrder;

        public DeliverGoodListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * topPosition is the shop row's bind position, and adapterPosition is the index reported by
     * DeliverSubGoodListAdapter for an order within that row.
     */
    public interface DeliverGoodListListener {

        void onStateClick(int topPosition, String topState);

        void onOrderItemText(int topPosition, int adapterPosition, String text);

        void onOrderAction(int topPosition, int adapterPosition);

        void onPhoneCall(int topPosition, String phone);

        void onOrderSelect(int topPosition, int adapterPosition);
    }

}
