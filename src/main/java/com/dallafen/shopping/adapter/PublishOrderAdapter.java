/*
 * Shows one store block per row of an order being placed. Each row is a map with shop data, price
 * totals, a goods list, a delivery price and a nested time_data map of discount amounts. Creating
 * a holder inflates the row and binds its views. Binding fills those views and attaches click and
 * text listeners that report the row position to one OrderActionListener. The messages array is
 * shared by all holders, so a note typed into a recycled row stays with its position and not with
 * the view.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Map;

public class PublishOrderAdapter extends BaseRecyclerAdapter<Map<String,Object>> {

    /**
     * Taken from the parent on each create call; bind later uses it for the goods grid and its
     * adapter.
     */
    private Context context;
    private OrderActionListener listener;
    // the message typed for each position, shown again when a holder is bound to that position
    private final SparseArray<String> messages = new SparseArray<>();

    /**
     * Replaces any earlier listener. Passing null stops all callbacks, since each one checks for
     * null when it fires.
     */
    public void setOnItemListener(OrderActionListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks carry the position captured at bind time. onGoodClick also passes the index within
     * the shown goods, which is 0 to 4.
     */
    public interface OrderActionListener{
        void onGoodListClick(int position);
        void onGoodClick(int storePosition,int goodPosition);
        void onMessageChanged(int position,String message);
        void onDeliveryModeClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PublishOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_order, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> stringObjectMap) {
        if (holder instanceof PublishOrderHolder){
            final PublishOrderHolder publishHolder = (PublishOrderHolder) holder;

            Map<String,Object> shopDatas = (Map<String, Object>) stringObjectMap.get("shop_data");
            double all_count_sku = Double.valueOf(stringObjectMap.get("all_count_sku")+"");
            double all_sku_weight = Double.valueOf(stringObjectMap.get("all_sku_weight")+"");
            double all_market_price = Double.valueOf(stringObjectMap.get("all_market_price")+"");
            double all_sell_price = Double.valueOf(stringObjectMap.get("all_sell_price")+"");
            double promotion_price = Double.valueOf(stringObjectMap.get("promotion_price")+"");

            publishHolder.detailsNameTxt.setText(""+shopDatas.get("shop_name"));
            // "%.0f" rounds, so an all_count_sku of 3 prints "共3件" and 2.6 would also print 3.
            publishHolder.detailsWeightTxt.setText("共"+String.format("%.0f", all_count_sku)+"件");
            publishHolder.detailsPriceTxt.setText("¥"+String.format("%.2f", all_sell_price));
            publishHolder.detailsCopeWithTxt.setText("应付 ¥"+String.format("%.2f", all_sell_price));
            // The paid amount is the sell total minus the promotion amount. For example, 100 and
            // 15.5 give "实付 ¥84.50", while the payable line still shows 100.00.
            publishHolder.detailsPaidTxt.setText("实付 ¥"+String.format("%.2f", all_sell_price-promotion_price));
            //留言
            if (publishHolder.messageWatcher != null){
                publishHolder.detailsMessageTxt.removeTextChangedListener(publishHolder.messageWatcher);
            }
            // Gives "" for a position where nothing has been typed, so a recycled row never shows
            // another row's note.
            publishHolder.detailsMessageTxt.setText(messages.get(position, ""));
            // A new watcher is made on each bind so that it captures this position. It is kept on
            // the holder so the next bind can remove it.
            publishHolder.messageWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saves the text on every edit, so the array always holds the latest note for
                    // each position, then reports the same text to the listener.
                    messages.put(position, publishHolder.detailsMessageTxt.getText().toString());
                    if (listener != null){
                        listener.onMessageChanged(position,publishHolder.detailsMessageTxt.getText().toString());
                    }
                }
            };
            publishHolder.detailsMessageTxt.addTextChangedListener(publishHolder.messageWatcher);

            publishHolder.llGoodList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onGoodListClick(position);
                    }
                }
            });
            //商品列表
            List<Map<String,Object>> skuListDatas = (List<Map<String, Object>>) stringObjectMap.get("sku_list");
            // If sku_list is null or empty, this block is skipped, and the recycler and goods-list
            // row keep whatever an earlier bind set on this holder.
            if (skuListDatas != null && skuListDatas.size()>0){
                // At most five goods are shown, one per column. With 7 goods: 5 columns, the first
                // five items, and the goods-list row made visible. With 3 goods: 3 columns, and
                // the row made INVISIBLE, so it still takes space.
                publishHolder.detailsRecycler.setLayoutManager(new GridLayoutManager(context,skuListDatas.size() > 5 ? 5 : skuListDatas.size()));
                OrderListGoodInfoAdapter goodInfoAdapter = new OrderListGoodInfoAdapter(context,skuListDatas.size() > 5 ? skuListDatas.subList(0,5) : skuListDatas);
                goodInfoAdapter.setOnItemClickListener(new OrderListGoodInfoAdapter.GoodInfoItemClickListener() {
                    @Override
                    public void onItemClick(int goodPosition) {
                        if (listener != null){
                            listener.onGoodClick(position,goodPosition);
                        }
                    }
                });
                publishHolder.detailsRecycler.setAdapter(goodInfoAdapter);
                publishHolder.llGoodList.setVisibility(skuListDatas.size() > 5 ? View.VISIBLE : View.INVISIBLE);
            }
            double delivery_price = Double.valueOf(stringObjectMap.get("delivery_price")+"");
            // A zero delivery price prints "¥0" with no decimals; any other amount prints two
            // decimals, so 8 prints "¥8.00".
            publishHolder.tvDeliveryPrice.setText(delivery_price == 0 ? "¥"+0 : "¥"+String.format("%.2f", delivery_price));

            Map<String,Object> timeDatas = (Map<String, Object>) stringObjectMap.get("time_data");


            //红包使用

            double all_sell_price_x = Double.valueOf(timeDatas.get("all_sell_price_x")+"");

            // The subtotal comes from time_data, not from the sell total used above.
            publishHolder.tvXiaoji.setText("小计 ¥"+String.format("%.2f", all_sell_price_x));

            double time_red_price = Double.valueOf(timeDatas.get("time_red_price")+"");
            // Both discount lines are shown as negatives. Nothing hides them here, so a zero
            // amount still prints "-¥0.00".
            publishHolder.tvLimitTimeHbPrice.setText("-¥"+String.format("%.2f", time_red_price));
            double time_popularity_price = Double.valueOf(timeDatas.get("time_popularity_price")+"");

            publishHolder.tvPopularHbPrice.setText("-¥"+String.format("%.2f", time_popularity_price));


            publishHolder.llDeliveryMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onDeliveryModeClick(position);
                    }
                }
            });

            // Switches the tip text between VISIBLE and GONE. If it is INVISIBLE, neither branch
            // matches and a tap does nothing.
            publishHolder.tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (publishHolder.tvTip.getVisibility() == View.VISIBLE){
                        publishHolder.tvTip.setVisibility(View.GONE);
                    }else if (publishHolder.tvTip.getVisibility() == View.GONE){
                        publishHolder.tvTip.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
    }

    class PublishOrderHolder extends BaseRecyclerAdapter<Map<String,Object>>.Holder{

        @BindView(R.id.details_name_txt)
        TextView detailsNameTxt;//店铺名称
        @BindView(R.id.details_recycler)
        RecyclerView detailsRecycler;//商品信息
        @BindView(R.id.details_number_ellipsis_img)
        AdjustableImageView detailsNumberEllipsisImg;//省略号
        @BindView(R.id.ll_good_list)
        AutoLinearLayout llGoodList;
        @BindView(R.id.details_detailed_layout)
        AutoRelativeLayout detailsDetailedLayout;
        @BindView(R.id.details_weight_txt)
        TextView detailsWeightTxt;//总数量  多少件
        @BindView(R.id.details_spjg)
        TextView detailsSpjg;//商品价格
        @BindView(R.id.details_price_txt)
        TextView detailsPriceTxt;//价格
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
        @BindView(R.id.details_cope_with_txt)
        TextView detailsCopeWithTxt;
        @BindView(R.id.details_paid_txt)
        TextView detailsPaidTxt;
        @BindView(R.id.tv_delivery_mode)
        TextView tvDeliveryMode;
        @BindView(R.id.tv_delivery_price)
        TextView tvDeliveryPrice;
        @BindView(R.id.ll_delivery_mode)
        AutoLinearLayout llDeliveryMode;
        @BindView(R.id.details_message_txt)
        EditText detailsMessageTxt;//留言
        /**
         * Not bound to a view; it holds the watcher added by the last bind and is null before the
         * first bind.
         */
        TextWatcher messageWatcher;
        @BindView(R.id.tv_xiaoji)
        TextView tvXiaoji;

        /**
         * bind fills every annotated field at once, so a row layout that lacks one of the ids
         * fails here.
         */
        public PublishOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
