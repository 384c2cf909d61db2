/*
 * Renders one order per row: shop name, item count, goods price, delivery fee, amount due and
 * amount paid, order number, order time and note. It also shows two deductions parsed as numbers
 * and formatted to two decimals. Each row holds a nested five-column grid of commodity images
 * backed by a fresh OrderListImgAdapter. An ellipsis image appears when there are more than five
 * entries. A tap on any image is forwarded to the OnShopActionListener with the row's shop name
 * and commodity list, and the tip icon shows or hides the tip text. The context stored when a
 * holder is created is reused later while binding.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.model.Order;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailAdapter extends BaseRecyclerAdapter<Order> {

    /**
     * Taken from the parent in onCreateContentViewHolder and read during binding for the grid
     * layout manager and the image adapter. Binding depends on this being set, which holds because
     * RecyclerView creates a holder before it binds that holder.
     */
    private Context context;

    /**
     * Receives image taps from every row and is set through setOnItemListener.
     */
    private OnShopActionListener listener;

    public void setOnItemListener(OnShopActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // With the attach flag false, the parent supplies the layout params, but RecyclerView adds
        // the view to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, final Order order) {
        if (holder instanceof OrderDetailHolder) {

            final OrderDetailHolder orderDetailHolder = (OrderDetailHolder) holder;
            orderDetailHolder.detailsNameTxt.setText(order.getShopName());
            orderDetailHolder.detailsWeightTxt.setText("共" + order.getSkuNum() + "件");
            // The price is appended exactly as getSkuPrice returns it, without the two-decimal
            // formatting used for the deductions below.
            orderDetailHolder.detailsPriceTxt.setText("¥" + order.getSkuPrice());//商品总价
            //配送费
            orderDetailHolder.detailsDistributionPriceTxt.setText("¥" + order.getDeliveryPriceReal());

            //应付款
            orderDetailHolder.detailsCopeWithTxt.setText("应付 ¥" + order.getOrderPrice());

            //实付款
            orderDetailHolder.detailsPaidTxt.setText("实付 ¥" + order.getSkuSellPriceReal());
            orderDetailHolder.detailsIdentificationTxt.setText("订单编号 " + order.getOrderNo());
            orderDetailHolder.detailsPurchaseDateTxt.setText("下单时间 " + order.getAddtime());
            String desc = order.getDesc();
            // A null or empty note shows the prompt text in its place.
            orderDetailHolder.detailsMessageTxt.setText(TextUtils.isEmpty(desc) ? "请填写备注" : desc);
            order.getDeliver_type();//配送方式

            orderDetailHolder.deliveryPrice.setText("配送费");

            //时间
            double timeRedPrice = Double.valueOf(order.getTimeRedPrice());
            // Double.valueOf throws NumberFormatException on text that is not a number. %.2f
            // rounds to two places using the default locale, so "5" shows as "-¥5.00" and 3.456
            // shows as "-¥3.46".
            orderDetailHolder.tvLimitTimeHbPrice.setText("-¥" + String.format("%.2f", timeRedPrice));
            //人脉
            double timePopularityPrice = Double.valueOf(order.getTimePopularityPrice());
            // Uses the same parsing and two-decimal formatting as the deduction above, for the
            // second deduction.
            orderDetailHolder.tvPopularHbPrice.setText("-¥" + String.format("%.2f", timePopularityPrice));

            // A new five-column grid manager is set on every bind, so the images are laid out five
            // per row and a sixth entry starts a new row.
            orderDetailHolder.detailsRecycler.setLayoutManager(new GridLayoutManager(context, 5));
            //购物信息图片数据
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            // The entries are copied into a new list, so the image adapter holds its own list
            // rather than the one the order returned.
            items.addAll(order.getCommodityList());
            final OrderListImgAdapter imgAdapter = new OrderListImgAdapter(context, items);
            orderDetailHolder.detailsRecycler.setAdapter(imgAdapter);
            // The image is shown for more than five items and hidden otherwise, so a recycled
            // holder does not keep it visible.
            if (items.size() > 5) {
                orderDetailHolder.detailsNumberEllipsisImg.setVisibility(View.VISIBLE);
            } else {
                orderDetailHolder.detailsNumberEllipsisImg.setVisibility(View.GONE);
            }
            // Every image in the grid reports the same thing: this row's shop name and its full
            // commodity list. The tapped position is not passed on. listener must have been set
            // through setOnItemListener before any tap.
            imgAdapter.setOnItemClickListener(new OrderListImgAdapter.ImgItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    listener.onShopAction(order.getShopName(), order.getCommodityList());
                }
            });

            // The click listener is replaced on every bind, so a recycled holder toggles its own
            // tip text for the row it now shows.
            orderDetailHolder.tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VISIBLE and GONE are swapped. A tip that is INVISIBLE stays as it is.
                    if (orderDetailHolder.tvTip.getVisibility() == View.VISIBLE) {
                        orderDetailHolder.tvTip.setVisibility(View.GONE);
                    } else if (orderDetailHolder.tvTip.getVisibility() == View.GONE) {
                        orderDetailHolder.tvTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * The fields stay package-private because the binding class assigns them directly from outside
     * this class.
     */
    class OrderDetailHolder extends Holder {
        @BindView(R.id.details_name_txt)
        TextView detailsNameTxt;
        @BindView(R.id.details_recycler)
        RecyclerView detailsRecycler;
        @BindView(R.id.details_number_ellipsis_img)
        AdjustableImageView detailsNumberEllipsisImg;
        @BindView(R.id.details_detailed_layout)
        AutoLinearLayout detailsDetailedLayout;
        @BindView(R.id.details_weight_txt)
        TextView detailsWeightTxt;
        @BindView(R.id.details_spjg)
        TextView detailsSpjg;
        @BindView(R.id.tip)
        AdjustableImageView tip;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_limit_time_hb_price)
        TextView tvLimitTimeHbPrice;
        @BindView(R.id.ll_limit_time_hb_price)
        AutoLinearLayout llLimitTimeHbPrice;
        @BindView(R.id.tv_popular_hb_price)
        TextView tvPopularHbPrice;
        @BindView(R.id.rl_popular_red_hb)
        AutoRelativeLayout rlPopularRedHb;
        @BindView(R.id.delivery_price)
        TextView deliveryPrice;
        @BindView(R.id.details_price_txt)
        TextView detailsPriceTxt;
        @BindView(R.id.details_distribution_price_txt)
        TextView detailsDistributionPriceTxt;
        @BindView(R.id.details_cope_with_txt)
        TextView detailsCopeWithTxt;
        @BindView(R.id.details_paid_txt)
        TextView detailsPaidTxt;
        @BindView(R.id.details_message_txt)
        TextView detailsMessageTxt;
        @BindView(R.id.details_identification_txt)
        TextView detailsIdentificationTxt;
        @BindView(R.id.details_purchase_date_txt)
        TextView detailsPurchaseDateTxt;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            // Fills the fields above through OrderDetailAdapter$OrderDetailHolder_ViewBinding, so
            // the inflated item must contain each bound id.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * commodities carries the value of getCommodityList for the row whose image was tapped.
     */
    public interface OnShopActionListener {
        void onShopAction(String shopName, Object commodities);
    }
}
