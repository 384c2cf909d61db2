/*
 * Lists delivery sub-orders, each a server map, as rows showing the order number, item count and
 * weight, up to five product thumbnails, a "more" link and a state label. Rows are created and
 * bound through BaseRecyclerAdapter's content hooks. deliverMode decides which delivery_status
 * codes produce an actionable blue label. All clicks go to one OrderActionListener with the row
 * position. The state label and the detail area fire only when the label text is one of the two
 * actionable ones, so the label text doubles as the click gate.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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

/**
 * 派单商品列表
 */
public class DeliverSubGoodListAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    /**
     * Captured from the parent in onCreateContentViewHolder and reused during binding for the grid
     * layout manager and the image adapter, so binding relies on creation having run first.
     */
    private Context context;

    class SubShopCartHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.item_order_num)
        TextView itemOrderNum;
        @BindView(R.id.ll_order_detail)
        AutoLinearLayout llOrderDetail;
        @BindView(R.id.item_order_img_list)
        RecyclerView itemOrderImgList;
        @BindView(R.id.ll_more_good)
        AutoLinearLayout llMoreGood;
        @BindView(R.id.item_good_info)
        TextView itemGoodInfo;
        @BindView(R.id.tv_state)
        TextView tvState;

        public SubShopCartHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Selects the status-to-label table used in binding; it has no effect on rows already bound
     * until they are bound again.
     */
    private boolean deliverMode;//是否是配送模式

    /**
     * Does not notify the adapter, so the caller must refresh the list for visible rows to change.
     */
    public void setDeliverMode(boolean deliverMode) {
        this.deliverMode = deliverMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SubShopCartHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_deliver_sub_order, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> goods) {
        if (holder instanceof SubShopCartHolder) {
            SubShopCartHolder subShopCartHolder = (SubShopCartHolder) holder;
            subShopCartHolder.itemOrderNum.setText("订单编号 " + goods.get("delivery_no"));
            // The number arrives as a double, so removing ".0" shows 3.0 as "3". all_sku_num must
            // be present, since toString is called on it directly.
            String allNum = goods.get("all_sku_num").toString().replace(".0", "");
            // Concatenating with an empty string turns a missing weight into the text "null"
            // instead of throwing.
            String weight = goods.get("all_sku_weight") + "";
            subShopCartHolder.itemGoodInfo.setText("共" + allNum + "件,重量" + weight + "kg");
            // Five columns match the five-thumbnail cap applied just below.
            subShopCartHolder.itemOrderImgList.setLayoutManager(new GridLayoutManager(context, 5));
            // sku_list must be present, because list.size() is called right after.
            List<Map<String, Object>> list = (List<Map<String, Object>>) goods.get("sku_list");

            // subList is a view of the first five items. With 7 SKUs, indices 0–4 are shown and
            // the "more" link becomes visible.
            OrderListImgAdapter imgAdapter = new OrderListImgAdapter(context, list.size() > 5 ? list.subList(0, 5) : list);
            subShopCartHolder.itemOrderImgList.setAdapter(imgAdapter);
            //订单图片点击事件
            imgAdapter.setOnItemClickListener(new OrderListImgAdapter.ImgItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (listener != null) {
                        listener.onMoreClick(position);
                    }
                }
            });

            // INVISIBLE rather than GONE keeps the link's space, so rows with and without extra
            // goods keep the same height.
            subShopCartHolder.llMoreGood.setVisibility(list.size() > 5 ? View.VISIBLE : View.INVISIBLE);

            subShopCartHolder.llMoreGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(position);
                    }
                }
            });

            //派单状态
            String state = goods.get("delivery_status") + "";
            // Codes not listed here show an empty, gray, non-actionable label.
            subShopCartHolder.tvState.setText("");
            // Holders are recycled, so the label is reset to empty gray first. Otherwise a row
            // could keep a previous row's blue actionable state.
            subShopCartHolder.tvState.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_gray));
            subShopCartHolder.tvState.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.gray));
            // In delivery mode, "1" becomes a gray "已送达" and "4" becomes a blue "确认送达". Otherwise
            // "4" becomes a gray "已取货" and "3" becomes a blue "取货". For example, status "4" is
            // actionable only in delivery mode.
            if (deliverMode) {
                switch (state) {
                    case "1":
                        subShopCartHolder.tvState.setText("已送达");
                        subShopCartHolder.tvState.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_gray));
                        subShopCartHolder.tvState.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.gray));
                        break;
                    case "4":
                        subShopCartHolder.tvState.setText("确认送达");
                        subShopCartHolder.tvState.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_blue));
                        subShopCartHolder.tvState.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.blue_text));
                        break;
                }
            } else {
                switch (state) {
                    case "4":
                        subShopCartHolder.tvState.setText("已取货");
                        subShopCartHolder.tvState.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_gray));
                        subShopCartHolder.tvState.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.gray));
                        break;
                    case "3":
                        subShopCartHolder.tvState.setText("取货");
                        subShopCartHolder.tvState.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_blue));
                        subShopCartHolder.tvState.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.blue_text));
                        break;
                }
            }

            // The label is read back after the switch. Only "取货" and "确认送达" make the state label
            // and the detail area respond.
            String buttonStatus = subShopCartHolder.tvState.getText().toString();

            subShopCartHolder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && (buttonStatus.equals("取货") || buttonStatus.equals("确认送达"))) {
                        // Passes the raw delivery_status string, so the listener sees "3" or "4"
                        // rather than the label text.
                        listener.onStateClick(position, state);
                    }
                }
            });

            subShopCartHolder.llOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && (buttonStatus.equals("取货") || buttonStatus.equals("确认送达"))) {
                        // The detail area is gated by the same label. A gray or empty row opens no
                        // detail.
                        listener.onDetailClick(position);
                    }
                }
            });
        }
    }

    /**
     * A single listener shared by all rows; when it is null, every click in the list is ignored.
     */
    private OrderActionListener listener;

    public void setOnItemListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the adapter position captured when the row was bound.
     */
    public interface OrderActionListener {
        void onDetailClick(int position);

        void onStateClick(int position, String state);

        void onMoreClick(int position);
    }
}
