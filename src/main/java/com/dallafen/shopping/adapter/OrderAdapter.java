/*
 * Shows a list of orders as cards with shop name, status, price, goods count and a goods preview,
 * each order being a map holding a shop_data map and an order_data map. onBindViewHolder fills the
 * card, picks a grid or single-goods preview from sku_list, shows the action buttons allowed by
 * the order's status, and attaches click listeners. Those listeners forward each tap to the
 * OrderActionListener together with the bound position. Taps are ignored while no listener is set,
 * and the listener field is read at tap time, so it can be set any time before the user acts. The
 * grid preview uses the subGoodsAdapter and layoutManager fields, which are replaced on every
 * multi-goods bind.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds only the grid adapter made by the most recent multi-goods bind; bindSubGoodsClick
     * reads this field, so it must run right after the field is assigned.
     */
    private SubOrderGoodsAdapter subGoodsAdapter;
    /**
     * A new manager is made on each multi-goods bind, since one layout manager can be attached to
     * only one RecyclerView at a time.
     */
    private GridLayoutManager layoutManager;
    private OrderActionListener actionListener;

    /**
     * Each entry must hold shop_data and order_data maps; if either is missing, onBindViewHolder
     * throws at its first get on it.
     */
    private List<Map<String, Object>> orders;

    public OrderAdapter(Context context, List<Map<String, Object>> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replaces any earlier listener; passing null makes every tap on every card do nothing.
     */
    public void setOrderActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every order uses the same card layout, so viewType is not consulted.
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts check only that the value is a Map; a value of another type fails here with
        // ClassCastException.
        Map<String, Object> shopData = (Map<String, Object>) orders.get(position).get("shop_data");
        // order_data must also hold all_sku_num, because toString is called on it directly; a
        // value that prints as 3.0 is shown as a count of 3 once the .0 is stripped.
        Map<String, Object> orderData = (Map<String, Object>) orders.get(position).get("order_data");

        // 设置店铺名称、订单价格和数量
        ((OrderViewHolder) holder).nameText.setText(shopData.get("shop_name") + "");
        ((OrderViewHolder) holder).priceText.setText("¥" + orderData.get("order_price"));
        ((OrderViewHolder) holder).numberText.setText("共" + orderData.get("all_sku_num").toString().replace(".0", "") + "件");

        // 处理商品列表
        List<Map<String, Object>> orderGoods = (List<Map<String, Object>>) orderData.get("sku_list");
        // With a null or empty sku_list, both goods layouts are hidden, so a recycled card does
        // not keep the layout of its previous order.
        if (orderGoods != null && orderGoods.size() > 0) {
            // More than one goods item gets the grid preview, exactly one gets the image-and-name
            // layout. Each branch hides the other layout because holders are recycled between
            // orders.
            if (orderGoods.size() > 1) {
                // 多商品显示网格布局
                ((OrderViewHolder) holder).detailsView.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).singleLayout.setVisibility(View.GONE);

                // 设置GridLayoutManager布局
                int spanCount = orderGoods.size() > 5 ? 5 : orderGoods.size();
                // Columns equal the goods count capped at 5: 3 goods give 3 columns, 7 goods give
                // 5.
                layoutManager = new GridLayoutManager(context, spanCount);
                ((OrderViewHolder) holder).goodsList.setLayoutManager(layoutManager);
                // Only the first 5 goods are passed on, as a subList view backed by orderGoods.
                // With 7 goods, 5 cells show and the ellipsis below turns VISIBLE. With 5 or fewer
                // it is INVISIBLE, so it keeps its space and the card height stays the same.
                subGoodsAdapter = new SubOrderGoodsAdapter(context,
                        orderGoods.size() > 5 ? orderGoods.subList(0, 5) : orderGoods);
                ((OrderViewHolder) holder).goodsList.setAdapter(subGoodsAdapter);

                // 控制省略号显示
                ((OrderViewHolder) holder).ellipsisLayout.setVisibility(
                        orderGoods.size() > 5 ? View.VISIBLE : View.INVISIBLE);
                // Must follow the assignment of subGoodsAdapter above, because the click listener
                // is set on whatever that field holds when this runs.
                bindSubGoodsClick(shopData.get("shop_name") + "", position);
            } else {
                // 单商品显示简洁布局
                ((OrderViewHolder) holder).detailsView.setVisibility(View.GONE);
                ((OrderViewHolder) holder).singleLayout.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).singleGoodNameText.setText(orderGoods.get(0).get("goods_name") + "");
                // The place image stands in both while loading and after a failed load, so the
                // single-goods card always shows a picture.
                Glide.with(context).load(orderGoods.get(0).get("sku_image"))
                        .placeholder(R.mipmap.place).error(R.mipmap.place)
                        .dontAnimate().into(((OrderViewHolder) holder).singleImage);
            }
        } else {
            ((OrderViewHolder) holder).detailsView.setVisibility(View.GONE);
            ((OrderViewHolder) holder).singleLayout.setVisibility(View.GONE);
        }

        // 更新按钮状态
        updateButtonVisibility(holder, orderData.get("status") + "");

        // 绑定通用订单按钮事件
        bindOrderButtons(holder, orderData.get("id") + "", position);

        // 绑定特定状态按钮事件
        bindPrimaryButtons(holder, orderData.get("order_no") + "", orderData.get("order_price") + "", position);

        // 设置订单状态
        ((OrderViewHolder) holder).stateText.setText(orderData.get("status_name") + "");

        // 绑定进入店铺事件
        ((OrderViewHolder) holder).goToShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionListener is read when the tap happens, not at bind time, while position is
                // the value given to this bind.
                if (actionListener != null) {
                    actionListener.onGoToShop(position);
                }
            }
        });
    }

    /**
     * 绑定子商品点击事件
     */
    private void bindSubGoodsClick(String shopName, int position) {
        // A tap on any goods cell reports the shop name and the order's position; the cell index i
        // is not passed on.
        subGoodsAdapter.setOnItemClickListener(new SubOrderGoodsAdapter.GoodsClickListener() {
            @Override
            public void onItemClick(int i) {
                if (actionListener != null) {
                    actionListener.onShopItemClick(shopName, position);
                }
            }
        });
    }

    /**
     * 绑定主要操作按钮事件
     */
    private void bindPrimaryButtons(RecyclerView.ViewHolder holder, String orderNo, String orderPrice, int position) {
        // 支付按钮
        ((OrderViewHolder) holder).paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderNo and orderPrice are the string forms taken at bind time, so a missing
                // value arrives as the text null.
                if (actionListener != null) {
                    actionListener.onPayClick(orderNo, orderPrice, position);
                }
            }
        });

        // 确认收货按钮
        ((OrderViewHolder) holder).confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // Only the position is reported; the listener must look up the order itself.
                    actionListener.onConfirmReceipt(position);
                }
            }
        });
    }

    /**
     * 绑定订单详情及其他操作按钮事件
     */
    private void bindOrderButtons(RecyclerView.ViewHolder holder, String orderId, int position) {
        // 整个订单卡片点击
        ((OrderViewHolder) holder).orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The card, the grid area and the ellipsis all send the same fixed details
                    // label, so the listener cannot tell these three taps apart.
                    actionListener.onOrderButtonClick("订单详情", orderId, position);
                }
            }
        });

        // 订单详情
        ((OrderViewHolder) holder).detailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick("订单详情", orderId, position);
                }
            }
        });

        // 省略号
        ((OrderViewHolder) holder).ellipsisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick("订单详情", orderId, position);
                }
            }
        });

        // 取消订单按钮
        ((OrderViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The action sent is the button's current label, so the listener tells these
                    // buttons apart by the text set in the layout; changing that text changes the
                    // action it receives.
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).cancelButton.getText().toString(),
                            orderId, position);
                }
            }
        });

        // 退货按钮
        ((OrderViewHolder) holder).returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).returnButton.getText().toString(),
                            orderId, position);
                }
            }
        });

        // 物流按钮
        ((OrderViewHolder) holder).logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).logisticsButton.getText().toString(),
                            orderId, position);
                }
            }
        });

        // 评价按钮
        ((OrderViewHolder) holder).evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).evaluateButton.getText().toString(),
                            orderId, position);
                }
            }
        });

        // 查看评价按钮
        ((OrderViewHolder) holder).seeEvaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).seeEvaluateButton.getText().toString(),
                            orderId, position);
                }
            }
        });

        // 删除订单按钮
        ((OrderViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderButtonClick(((OrderViewHolder) holder).deleteButton.getText().toString(),
                            orderId, position);
                }
            }
        });
    }

    /**
     * 根据订单状态显示/隐藏对应按钮
     */
    private void updateButtonVisibility(RecyclerView.ViewHolder holder, String status) {
        // 默认隐藏所有按钮
        ((OrderViewHolder) holder).cancelButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).paymentButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).returnButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).logisticsButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).confirmButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).evaluateButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).seeEvaluateButton.setVisibility(View.GONE);
        ((OrderViewHolder) holder).deleteButton.setVisibility(View.GONE);

        // 根据状态显示对应按钮
        switch (status) {
            // All buttons were hidden above, so only the ones listed here show. Status 1 shows
            // cancel and pay, 2 shows return, 3 shows confirm, logistics and return, 4 shows
            // evaluate, and 8 or 9 show delete.
            case "1":
                ((OrderViewHolder) holder).cancelButton.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).paymentButton.setVisibility(View.VISIBLE);
                break;
            case "2":
                ((OrderViewHolder) holder).returnButton.setVisibility(View.VISIBLE);
                break;
            case "3":
                ((OrderViewHolder) holder).confirmButton.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).logisticsButton.setVisibility(View.VISIBLE);
                ((OrderViewHolder) holder).returnButton.setVisibility(View.VISIBLE);
                break;
            case "4":
                ((OrderViewHolder) holder).evaluateButton.setVisibility(View.VISIBLE);
                break;
            case "8":
            case "9":
                ((OrderViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                break;
            // Status 10 shows nothing, as does any unlisted value, including the text null
            // produced by a missing status.
            case "10":
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up every card view once by id when the holder is created; each cast expects the view
     * type used in item_order_layout and throws on a mismatch.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout orderLayout;
        private AutoLinearLayout goToShopLayout;
        private AutoLinearLayout singleLayout;

        private TextView nameText;
        private TextView stateText;
        private TextView priceText;
        private TextView numberText;
        private TextView singleGoodNameText;

        /**
         * These TextViews act as buttons; bindOrderButtons reports their visible text as the
         * action.
         */
        private TextView cancelButton;
        private TextView paymentButton;
        private TextView returnButton;
        private TextView logisticsButton;
        private TextView confirmButton;
        private TextView evaluateButton;
        private TextView seeEvaluateButton;
        private TextView deleteButton;

        private RecyclerView goodsList;
        private ImageView ellipsisImage;
        private ImageView singleImage;

        /**
         * Holds the grid preview and also serves as a tap target that opens order details.
         */
        private AutoRelativeLayout detailsView;
        private AutoLinearLayout ellipsisLayout;

        public OrderViewHolder(View itemView) {
            super(itemView);

            orderLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_order_layout);
            goToShopLayout = (AutoLinearLayout) itemView.findViewById(R.id.btn_go_to_shop);
            singleLayout = (AutoLinearLayout) itemView.findViewById(R.id.ll_single_layout);

            nameText = (TextView) itemView.findViewById(R.id.item_order_name);
            stateText = (TextView) itemView.findViewById(R.id.item_order_state);
            priceText = (TextView) itemView.findViewById(R.id.item_order_price);
            numberText = (TextView) itemView.findViewById(R.id.item_order_number);
            singleGoodNameText = (TextView) itemView.findViewById(R.id.tv_single_good_name);

            cancelButton = (TextView) itemView.findViewById(R.id.item_order_cancel_but);
            paymentButton = (TextView) itemView.findViewById(R.id.item_order_payment_but);
            returnButton = (TextView) itemView.findViewById(R.id.item_order_return_but);
            logisticsButton = (TextView) itemView.findViewById(R.id.item_order_logistics_but);
            confirmButton = (TextView) itemView.findViewById(R.id.item_order_confirm_but);
            evaluateButton = (TextView) itemView.findViewById(R.id.item_order_evaluate_but);
            seeEvaluateButton = (TextView) itemView.findViewById(R.id.item_order_see_evaluate_but);
            deleteButton = (TextView) itemView.findViewById(R.id.item_order_delete_but);

            goodsList = (RecyclerView) itemView.findViewById(R.id.item_order_img_list);
            ellipsisImage = (ImageView) itemView.findViewById(R.id.item_order_img_ellipsis);
            singleImage = (ImageView) itemView.findViewById(R.id.iv_single);

            detailsView = (AutoRelativeLayout) itemView.findViewById(R.id.item_order_details_view);
            ellipsisLayout = (AutoLinearLayout) itemView.findViewById(R.id.item_order_img_ellipsis_layout);

            // 触摸模式下RecyclerView不可获取焦点
            goodsList.setFocusableInTouchMode(false);
            goodsList.requestFocus();

            AutoUtils.auto(itemView);
        }
    }

    /**
     * 订单操作回调接口
     */
    public interface OrderActionListener {
        /**
         * Every tap on a card ends in one of these callbacks, and position is the value from the
         * last bind of that card.
         */
        void onGoToShop(int position);
        void onShopItemClick(String shopName, int position);
        /**
         * action is either the fixed details label or the text of the tapped button, and orderId
         * is the string form of the order's id.
         */
        void onOrderButtonClick(String action, String orderId, int position);
        void onPayClick(String orderNo, String price, int position);
        void onConfirmReceipt(int position);
    }
}
