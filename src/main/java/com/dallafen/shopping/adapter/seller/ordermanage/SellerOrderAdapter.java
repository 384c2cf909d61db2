/*
 * Shows seller orders, one row per map in the base adapter's dataList, and renders all rows for a
 * single OrderStatus set through setStatus. onBindContentViewHolder picks the operate button's
 * label, frame and text colour from that status. The same status, read again at click time, picks
 * which OrderActionListener callback fires. Each row's "sku_image" list feeds a nested grid of at
 * most five thumbnails with its own SubSellerOrderGoodsAdapter, plus an ellipsis when more exist.
 * setStatus must be called before rows are bound, because the bind switch reads status directly.
 */
package com.dallafen.shopping.adapter.seller.ordermanage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.dallafen.shopping.application.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Map;

public class SellerOrderAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    /**
     * Starts null and is shared by every row, so one status drives all buttons at once.
     */
    private OrderStatus status = null;
    /**
     * This field and goodsAdapter are replaced on every bind, so they hold only the objects of the
     * most recently bound row.
     */
    private GridLayoutManager gridLayoutManager;
    private SubSellerOrderGoodsAdapter goodsAdapter;
    private OrderActionListener listener;

    public void setStatus(OrderStatus status) {
        this.status = status;
        // Rebinds every row, since both the button look and its click action depend on status.
        this.notifyDataSetChanged();
    }

    public void setOnItemListener(OrderActionListener listener) {
        this.listener = listener;
    }


    class SellerOrderHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.item_order_img_list)
        RecyclerView itemOrderImgList;
        @BindView(R.id.item_order_img_ellipsis)
        AdjustableImageView itemOrderImgEllipsis;
        @BindView(R.id.item_order_img_ellipsis_layout)
        AutoLinearLayout itemOrderImgEllipsisLayout;
        @BindView(R.id.item_order_details_view)
        AutoRelativeLayout itemOrderDetailsView;
        @BindView(R.id.iv_single)
        ImageView ivSingle;
        @BindView(R.id.tv_single_good_name)
        TextView tvSingleGoodName;
        @BindView(R.id.ll_single_layout)
        AutoLinearLayout llSingleLayout;
        @BindView(R.id.item_order_price)
        TextView itemOrderPrice;
        @BindView(R.id.item_order_number)
        TextView itemOrderNumber;
        @BindView(R.id.tv_buyer)
        TextView tvBuyer;
        @BindView(R.id.btn_operate)
        TextView btnOperate;
        @BindView(R.id.item_order_layout)
        AutoLinearLayout itemOrderLayout;
        @BindView(R.id.ll_operate)
        AutoLinearLayout llOperate;

        public SellerOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Kept for building each nested grid and its adapter during binding.
        context = parent.getContext();
        return new SellerOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_order, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SellerOrderHolder) {
            final SellerOrderHolder sellerOrderHolder = (SellerOrderHolder) holder;
            //设置按钮
            switch (status) {
                case NOT_PAY:
                    sellerOrderHolder.llOperate.setVisibility(View.VISIBLE);
                    sellerOrderHolder.btnOperate.setText("关闭交易");
                    sellerOrderHolder.btnOperate.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_white));
                    sellerOrderHolder.btnOperate.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
                    break;
                case NOT_DELIVER:
                    sellerOrderHolder.llOperate.setVisibility(View.VISIBLE);
                    sellerOrderHolder.btnOperate.setText("发货");
                    sellerOrderHolder.btnOperate.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_blue));
                    sellerOrderHolder.btnOperate.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.blue_text));
                    break;
                case HAS_DELIVERED:
                    sellerOrderHolder.llOperate.setVisibility(View.VISIBLE);
                    sellerOrderHolder.btnOperate.setText("查看物流");
                    sellerOrderHolder.btnOperate.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_blue));
                    sellerOrderHolder.btnOperate.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.blue_text));
                    break;
                case FINISHED:
                    sellerOrderHolder.llOperate.setVisibility(View.VISIBLE);
                    sellerOrderHolder.btnOperate.setText("查看物流");
                    sellerOrderHolder.btnOperate.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.button_frame_white));
                    sellerOrderHolder.btnOperate.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
                    break;
                case CLOSED:
                    sellerOrderHolder.llOperate.setVisibility(View.GONE);
                    break;
                default:
                    sellerOrderHolder.llOperate.setVisibility(View.GONE);
                    break;
            }

            // status is read when the click happens, not when the row was bound. CLOSED has no
            // case here, which matches its hidden button.
            sellerOrderHolder.btnOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        switch (status) {
                            case NOT_PAY:
                                listener.onCloseTradeClick(position);
                                break;
                            case NOT_DELIVER:
                                listener.onDeliverClick(position);
                                break;
                            case HAS_DELIVERED:
                                listener.onLogisticsClick(position);
                                break;
                            case FINISHED:
                                listener.onLogisticsClick(position);
                                break;
                        }
                    }
                }
            });
            //设置图片
            final List imageList = (List) map.get("sku_image");
            // With no images, the detail view is hidden so a recycled holder shows no stale images.
            if (imageList != null && imageList.size() > 0) {
                sellerOrderHolder.itemOrderDetailsView.setVisibility(View.VISIBLE);
                // Whenever images exist, the single-goods layout is hidden. Nothing in this method
                // makes it visible again.
                sellerOrderHolder.llSingleLayout.setVisibility(View.GONE);

                //创建布局管理
                gridLayoutManager = new GridLayoutManager(context, imageList.size() > 5 ? 5 : imageList.size());
                // The span count equals the image count capped at five: 3 images give 3 columns
                // and 8 give 5, so the thumbnails fill a single row.
                sellerOrderHolder.itemOrderImgList.setLayoutManager(gridLayoutManager);
                //创建并设置Adapter
                goodsAdapter = new SubSellerOrderGoodsAdapter(context, imageList.size() > 5 ? imageList.subList(0, 5) : imageList);
                // Only the first five images are handed over, through subList, which is a view of
                // imageList. With 8 images, indexes 0 to 4 are shown.
                sellerOrderHolder.itemOrderImgList.setAdapter(goodsAdapter);
                // INVISIBLE rather than GONE keeps the ellipsis space reserved when there are five
                // images or fewer.
                sellerOrderHolder.itemOrderImgEllipsisLayout.setVisibility(imageList.size() > 5 ? View.VISIBLE : View.INVISIBLE);

                // A tap on any thumbnail reports the order's position, not the thumbnail index.
                goodsAdapter.setOnItemClickListener(new SubSellerOrderGoodsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        if (listener != null) {
                            listener.onGoodsClick(position);
                        }
                    }
                });
            } else {
                sellerOrderHolder.itemOrderDetailsView.setVisibility(View.GONE);
            }
            // Attached whatever the image count, and it reports the same goods click as a
            // thumbnail tap.
            sellerOrderHolder.itemOrderImgEllipsisLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoodsClick(position);
                    }
                }
            });

            // Missing keys appear as "null" in the text, because values are joined by string
            // concatenation.
            sellerOrderHolder.tvOrderNum.setText("订单号 "+ map.get("order_no"));
            sellerOrderHolder.tvBuyer.setText("买家：" + map.get("nickname"));
            sellerOrderHolder.itemOrderPrice.setText("¥" + map.get("order_price"));
            // Counts every image, not just the shown ones: 8 images give 共8件商品 while five
            // thumbnails appear. A missing list counts as 0.
            sellerOrderHolder.itemOrderNumber.setText("共" + (imageList == null ? 0 : imageList.size()) + "件商品");
        }
    }

    @Override
    public int getItemCount() {
        // Returns the plain size of the base adapter's dataList.
        return dataList.size();
    }

    /**
     * Every callback receives the order's position as passed to onBindContentViewHolder.
     */
    public interface OrderActionListener {
        void onCloseTradeClick(int position);

        void onDeliverClick(int position);

        void onLogisticsClick(int position);

        void onGoodsClick(int position);
    }

    // 订单全状态
    public enum OrderStatus {
        /**
         * Only the first four values have click actions. CLOSED hides the operate row entirely.
         */
        NOT_PAY, NOT_DELIVER, HAS_DELIVERED, FINISHED, CLOSED
    }
}
