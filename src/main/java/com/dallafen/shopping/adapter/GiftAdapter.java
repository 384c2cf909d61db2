/*
 * Lists gift rows through BaseRecyclerAdapter, each row having an image, a description and a name.
 * The holder is created from item_gift and filled by ButterKnife. The bind step does not read the
 * item map: every row receives the same fixed description and name text, and the image view shows
 * the placeholder image resource.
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

import java.util.Map;

public class GiftAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    class GiftHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_name)
        TextView tvName;

        public GiftHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent, because this adapter receives none at construction.
        context = parent.getContext();
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof GiftHolder) {
            GiftHolder giftHolder = (GiftHolder) holder;
            // The item map is not read here, so every row shows the same text whatever the list
            // contains.
            giftHolder.tvDesc.setText("第1名奖品");
            giftHolder.tvName.setText("手表");
            Glide.with(MyApplication.getContext()).load("").placeholder(R.mipmap.place).dontAnimate().into(giftHolder.iv);
        }
    }
}
