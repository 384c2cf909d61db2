/*
 * Shows home categories as an image and a name, taken from each row's map under "name" and
 * "image". The holder is created from the item layout and filled again on each bind.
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

public class HomeClassifyAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_classify, parent, false);
        return new HomeClassifyHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> observable) {
        if (holder instanceof HomeClassifyHolder) {
            HomeClassifyHolder homeClassifyHolder = (HomeClassifyHolder) holder;
            // A missing "name" shows as the text "null", since concatenation with an empty string
            // does not fail on null.
            homeClassifyHolder.tvClassify.setText(observable.get("name") + "");

            // Loading through the application instance ties the request to the app rather than to
            // the screen. The placeholder stays until the image arrives.
            Glide.with(MyApplication.getInstance())
                    .load(observable.get("image") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(homeClassifyHolder.ivClassify);

        }
    }

    class HomeClassifyHolder extends BaseRecyclerAdapter<Map<String, Object>>.Holder {

        @BindView(R.id.iv_classify)
        ImageView ivClassify;
        @BindView(R.id.tv_classify)
        TextView tvClassify;

        public HomeClassifyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
