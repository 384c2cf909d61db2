/*
 * Lists delivery orders, one row per map, with billing time, real delivery price, pickup shop and
 * address, destination shop and full address, and an accept button. Rows are created and bound in
 * the content hooks overridden from BaseRecyclerAdapter, which hands each bind its map. Four
 * tappable views report the row position to one DeliverOrderListListener: pickup address,
 * destination address, order detail and accept. The screen owning that listener acts on those
 * taps.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

/**
 * 配送 订单列表适配器
 */
public class DeliverOrderListAdapter extends BaseRecyclerAdapter<Map<String,Object>> {
    /**
     * The Context is taken from the parent on row creation, so no Context has to be passed in.
     */
    private Context context;
    private DeliverOrderListListener listener;

    /**
     * When no listener has been set, all four tap handlers return without doing anything.
     */
    public void setOnItemListener(DeliverOrderListListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new DeliverOrderListHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery_order,parent,false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String,Object> map) {
        if (holder instanceof DeliverOrderListHolder) {
            DeliverOrderListHolder orderHolder = (DeliverOrderListHolder) holder;

            orderHolder.tvTime.setText(map.get("billing_time")+"");

            // The real delivery price is parsed from its text form, so "null" for a missing key
            // throws NumberFormatException. For example, "8" is shown as "¥8.00".
            double price = Double.valueOf(map.get("delivery_price_real")+"");
            orderHolder.tvMoney.setText("¥"+String.format("%.2f",price));

            orderHolder.tvNameGetLoc.setText(map.get("m_shop_name")+""); //发货人店铺名
            orderHolder.tvAddressGet.setText(map.get("m_address")+""); //发货人地址

            orderHolder.tvNameSendLoc.setText(map.get("u_shop_name")+""); //收货人名称
            // The address uses o_address for the street part, joined with no separator. A missing
            // prov, city, area or o_address value throws NullPointerException from toString.
            orderHolder.tvAddressSend.setText(map.get("prov").toString()+map.get("city").toString()+map.get("area").toString()+map.get("o_address").toString());

            // Rebinding a recycled row replaces these handlers, so taps always report the position
            // passed to the latest bind.
            orderHolder.llGetAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressGetClick(position);
                    }
                }
            });

            orderHolder.llSendAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressSendClick(position);
                    }
                }
            });

            orderHolder.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderDetailClick(position);
                    }
                }
            });

            // The accept tap goes only to the listener; this adapter changes neither the row nor
            // its map.
            orderHolder.tvAcceptOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAcceptOrderClick(position);
                    }
                }
            });


        }
    }


    /**
     * Fields are filled by ButterKnife through
     * DeliverOrderListAdapter$DeliverOrderListHolder_ViewBinding, so item_delivery_order must hold
     * every id.
     */
    class DeliverOrderListHolder extends Holder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_name_get_loc)
        TextView tvNameGetLoc;
        @BindView(R.id.tv_address_get)
        TextView tvAddressGet;
        @BindView(R.id.ll_get_address)
        AutoLinearLayout llGetAddress;
        @BindView(R.id.tv_name_send_loc)
        TextView tvNameSendLoc;
        @BindView(R.id.tv_address_send)
        TextView tvAddressSend;
        @BindView(R.id.ll_send_address)
        AutoLinearLayout llSendAddress;
        @BindView(R.id.tv_order_detail)
        TextView tvOrderDetail;
        @BindView(R.id.tv_accept_order)
        TextView tvAcceptOrder;

        public DeliverOrderListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Every callback gets the position of the tapped row.
     */
    public interface DeliverOrderListListener{
        void onAddressGetClick(int layoutPos);
        void onAddressSendClick(int layoutPos);
        void onOrderDetailClick(int layoutPos);
        void onAcceptOrderClick(int layoutPos);
    }
}
