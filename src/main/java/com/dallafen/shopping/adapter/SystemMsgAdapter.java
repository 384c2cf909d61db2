/*
 * Shows system messages of two kinds in one RecyclerView: entries whose "type" is "1" use the
 * advertisement layout, and all others use the order layout. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the entry's
 * map. Both kinds show a formatted time, an image and an unread badge. Every row reports taps
 * through one listener, with a flag that tells ads from the rest.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.DateUtils2;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced with the parent's context each time a holder is created.
     */
    private Context context;
    private List<Map<String, Object>> items;
    private OnItemClickListener listener;

    public SystemMsgAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The ordinals serve as view type ids on both the creating side and the typing side, so those
     * two sides always agree.
     */
    public enum ItemType {
        ITEM_TYPE_AD, ITEM_TYPE_ORDER
    }

    public interface OnItemClickListener {
        /**
         * isNotAd is true whenever the row's type is anything other than "1".
         */
        void onItemClick(int position, boolean isNotAd);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // getItemViewType returns only these two ordinals.
        if (viewType == ItemType.ITEM_TYPE_AD.ordinal()) {
            return new SystemMsgADHolder(LayoutInflater.from(context).inflate(R.layout.item_sys_msg_ad, parent, false));
        } else if (viewType == ItemType.ITEM_TYPE_ORDER.ordinal()) {
            return new SystemMsgOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_sys_msg_order, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SystemMsgADHolder) {
            SystemMsgADHolder adHolder = (SystemMsgADHolder) holder;
            // Concatenating with "" turns a missing key into the text "null" instead of throwing;
            // the same holds for every field read this way here.
            adHolder.tvTime.setText(DateUtils2.formatTime("" + items.get(position).get("creation_time")));
            adHolder.tvTitle.setText("" + items.get(position).get("title"));
            // The content is rendered as HTML, and the link movement method makes any links in it
            // tappable.
            Spanned mSpannedText = Html.fromHtml("" + items.get(position).get("content"));
            adHolder.tvContent.setText(mSpannedText);
            adHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            Glide.with(MyApplication.getContext()).load("" + items.get(position).get("image_url")).placeholder(R.mipmap.place).dontAnimate().into(adHolder.ivAd);
            String is_read = "" + items.get(position).get("is_read");
            // The badge hides only when is_read reads exactly "1"; a value stored as 1.0 or a
            // missing value leaves it visible.
            adHolder.ivNewMsg.setVisibility(is_read.equals("1") ? View.GONE : View.VISIBLE);
        } else if (holder instanceof SystemMsgOrderHolder) {
            SystemMsgOrderHolder orderHolder = (SystemMsgOrderHolder) holder;
            orderHolder.tvTime.setText(DateUtils2.formatTime("" + items.get(position).get("creation_time")));
            orderHolder.tvTitle.setText("" + items.get(position).get("content"));
            // In order rows, "title" fills the state label and "content" fills the title line.
            orderHolder.tvOrderState.setText("" + items.get(position).get("title"));
            orderHolder.tvNum.setText("运单编号：" + items.get(position).get("order_no"));

            Glide.with(MyApplication.getContext()).load("" + items.get(position).get("image_url")).placeholder(R.mipmap.place).dontAnimate().into(orderHolder.ivGood);
            String is_read = "" + items.get(position).get("is_read");//is_read:是否已读 1：是
            orderHolder.ivNewMsg.setVisibility(is_read.equals("1") ? View.GONE : View.VISIBLE);

        }
        // Read for both kinds, so ad and order rows get the same click wiring.
        final String type = "" + items.get(position).get("type"); //1:广告
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) listener.onItemClick(position, !type.equals("1"));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same string test as the click flag, so a row's view type and its isNotAd value
        // always agree.
        String type = "" + items.get(position).get("type");
        return type.equals("1") ? ItemType.ITEM_TYPE_AD.ordinal() : ItemType.ITEM_TYPE_ORDER.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SystemMsgADHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_ad)
        ImageView ivAd;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_new_msg)
        AdjustableImageView ivNewMsg;

        public SystemMsgADHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Rescales the inflated row's sizes through the autolayout library.
            AutoUtils.autoSize(view);
        }
    }

    class SystemMsgOrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_new_msg)
        AdjustableImageView ivNewMsg;

        public SystemMsgOrderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }
    }
}
