/*
 * Shows a delivery person's own orders, one row per map, with time, price, pickup shop and
 * address, destination shop and full address, and a status icon. Rows are created and bound in the
 * two content hooks overridden from BaseRecyclerAdapter, and binding receives the row's map
 * directly. Taps on the pickup address, destination address and order detail views go to one
 * DeliverMyOrderListener along with the row position. The screen behind that listener decides what
 * each tap does.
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

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

/**
 * 配送 我的订单列表适配器
 */
public class DeliverMyOrderAdapter extends BaseRecyclerAdapter<Map<String,Object>> {
    /**
     * The Context is taken from the parent when a row is created, so the adapter needs none in a
     * constructor.
     */
    private Context context;
    private DeliverMyOrderListener listener;

    /**
     * Until a listener is set, the null checks in the click handlers make row taps do nothing.
     */
    public void setOnItemListener(DeliverMyOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new DeliverMyOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery_my_order,parent,false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String,Object> map) {
        if (holder instanceof DeliverMyOrderHolder) {
            DeliverMyOrderHolder myOrderHolder = (DeliverMyOrderHolder) holder;

            myOrderHolder.tvTime.setText(map.get("time")+"");

            // The value is made into text first, so both a Number and a String parse. A missing
            // key becomes "null" and throws NumberFormatException. For example, 12.5 is shown as
            // "¥12.50".
            double price = Double.valueOf(map.get("price")+"");
            myOrderHolder.tvMoney.setText("¥"+String.format("%.2f",price));

            myOrderHolder.tvNameGetLoc.setText(map.get("m_shop_name")+"");
            myOrderHolder.tvAddressGet.setText(map.get("m_address")+"");

            myOrderHolder.tvNameSendLoc.setText(map.get("u_shop_name")+"");
            // Province, city, area and street are joined with no separator. All four keys must be
            // present, because toString on a missing value throws NullPointerException.
            myOrderHolder.tvAddressSend.setText(map.get("prov").toString()+map.get("city").toString()+map.get("area").toString()+map.get("u_address").toString());

            // Handlers are replaced on every bind, so a recycled row never reports its previous
            // position; each one passes the position given to this bind.
            myOrderHolder.llGetAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressGetClick(position);
                    }
                }
            });

            myOrderHolder.llSendAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressSendClick(position);
                    }
                }
            });

            myOrderHolder.tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderDetailClick(position);
                    }
                }
            });

            // The order's status code is first mapped to the icon code used below. For example,
            // "4" becomes "2" and shows state_song, and an unlisted code leaves state empty.
            String state = "";
            switch (map.get("status")+"") {
                case "1": //配送完成
                    state = "3";
                    break;
                case "3": //取货途中
                    state = "1";
                    break;
                case "4": //配送途中
                    state = "2";
                    break;
            }

            // Any other status clears ivState, so a recycled row does not show an earlier row's
            // icon.
            switch (state) {
                case "1": //状态取货途中
                    myOrderHolder.ivState.setImageResource(R.mipmap.state_qu);
                    break;
                case "2": //状态配送途中
                    myOrderHolder.ivState.setImageResource(R.mipmap.state_song);
                    break;
                case "3": //状态完成
                    myOrderHolder.ivState.setImageResource(R.mipmap.state_wancheng);
                    break;
                default:
                    myOrderHolder.ivState.setImageDrawable(null);
                    break;
            }

        }
    }


    /**
     * ButterKnife.bind fills these fields through
     * DeliverMyOrderAdapter$DeliverMyOrderHolder_ViewBinding, so every id must exist in
     * item_delivery_my_order.
     */
    class DeliverMyOrderHolder extends Holder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_state)
        ImageView ivState;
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

        public DeliverMyOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Each callback receives the position of the row whose view was tapped.
     */
    public interface DeliverMyOrderListener{
        void onAddressGetClick(int layoutPos);
        void onAddressSendClick(int layoutPos);
        void onOrderDetailClick(int layoutPos);
    }
}
