/*
 * Shows the goods of an order that can be chosen for an after-sales return. Each row shows a name,
 * spec text, total quantity, price, image, a selection icon and a quantity control. Binding reads
 * a goods map, fills in a default return count and caps the control at the goods' total count.
 * Taps on the icon and on the control are passed to a RefundSelectListener with the row position.
 * The only change the adapter makes to the map is writing that default count.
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

/**售后-选择退货商品列表适配器
 */
public class SubApplyRefundAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;
    private RefundSelectListener listener;
    /**
     * A single builder reused across binds to assemble the spec text; it is emptied at the start
     * of each bind, so no text carries over from one row to the next.
     */
    private StringBuilder specBuilder = new StringBuilder();

    public interface RefundSelectListener {
        void onSelectChanged(int position, boolean selected);

        void onNumIncrease(int position);

        void onNumDecrease(int position);

        void onNumDelete(int position);
    }

    public void setRefundSelectListener(RefundSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SubApplyRefundHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_apply_refund, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> map) {
        if (holder instanceof SubApplyRefundHolder) {
            SubApplyRefundHolder refundHolder = (SubApplyRefundHolder) holder;
            refundHolder.tvGoodName.setText(map.get("goods_name") + "");

            // "sku_value" is a list of attribute maps; only those whose "type" reads as 1 go into
            // the spec text, and a null or empty list leaves it blank.
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) map.get("sku_value");
            if (specBuilder.length() > 0) {
                specBuilder.delete(0, specBuilder.length());
            }
            if (skuList != null && skuList.size() > 0) {
                for (int i = 0; i < skuList.size(); i++) {
                    // Numbers may arrive as doubles such as 1.0, whose text "1.0" becomes "1" once
                    // ".0" is removed; an entry without a "type" throws NullPointerException.
                    if (skuList.get(i).get("type").
                            toString().replace(".0", "").equals("1")) {
                        // Each value gets a leading slash, e.g. values A and B give "/A/B".
                        specBuilder.append("/" + skuList.get(i).get("value"));
                    }
                }
            }
            if (specBuilder.length() > 0) {
                // Dropping the first character removes the leading slash, turning "/A/B" into
                // "A/B"; with no matches the text stays empty.
                specBuilder.deleteCharAt(0);
            }
            refundHolder.tvGuige.setText("规格:" + specBuilder.toString());

            // Same ".0" stripping: 3.0 becomes "3", which is shown and then parsed as the
            // control's upper limit. A missing "sku_num" throws on toString.
            String goods_num = map.get("sku_num").toString();
            goods_num = goods_num.replace(".0", "");
            refundHolder.tvSumNum.setText("总量:" + goods_num + "个");
            // The first bind stores "1" as the return count in the map itself, so later binds of
            // this row reuse the stored value; it is kept as a String and parsed below.
            if(map.get("num") == null){
                map.put("num", "1");
            }
            // Integer.valueOf throws NumberFormatException for text that is not a plain integer,
            // such as "2.0".
            refundHolder.operaterview.setNum(Integer.valueOf(map.get("num") + ""));
            refundHolder.operaterview.setMaxNum(Integer.valueOf(goods_num));
            refundHolder.tvPrice.setText("¥" + map.get("sku_sell_price_real"));

            // A missing image key turns into the text "null" as the URL through concatenation.
            Glide.with(MyApplication.getContext()).load(map.get("sku_image") + "").placeholder(R.mipmap.place).dontAnimate().into(refundHolder.ivGood);

            // "isSelect" must hold a Boolean. Only selected rows show the quantity control, and
            // INVISIBLE keeps its space so unselected rows keep the same layout.
            final boolean isSelect = (boolean) map.get("isSelect");
            refundHolder.ivSelect.setImageResource(isSelect ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);

            refundHolder.operaterview.setVisibility(isSelect ?
                    View.VISIBLE : View.INVISIBLE);

            refundHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the opposite of the state as bound; the icon changes only after
                        // the row is bound again with new data.
                        listener.onSelectChanged(position, !isSelect);
                    }
                }
            });

            // Increase, decrease and delete events from the control are forwarded with the row
            // position; the count shown is not changed here.
            refundHolder.operaterview.setOperateClickListener(new CartOperateView.OperateClickListener() {
                @Override
                public void onIncrease() {
                    if (listener != null) {
                        listener.onNumIncrease(position);
                    }
                }

                @Override
                public void onDecrease() {
                    if (listener != null) {
                        listener.onNumDecrease(position);
                    }
                }

                @Override
                public void onDelete() {
                    if (listener != null) {
                        listener.onNumDelete(position);
                    }
                }
            });
        }
    }

    class SubApplyRefundHolder extends Holder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;
        @BindView(R.id.tv_guige)
        TextView tvGuige;
        @BindView(R.id.tv_sum_num)
        TextView tvSumNum;
        @BindView(R.id.ll_guige)
        AutoLinearLayout llGuige;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.operaterview)
        CartOperateView operaterview;

        public SubApplyRefundHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
