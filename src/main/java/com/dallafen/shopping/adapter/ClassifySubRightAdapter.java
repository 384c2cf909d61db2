/*
 * Fills a grid of sub-category cells, each showing a map's "name" and loading its "image" URL with
 * Glide into the cell's image view. ClassifyRightAdapter creates one per section and feeds it that
 * section's "down" list.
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

public class ClassifySubRightAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        listener = onAllClickListener;
    }

    private OnAllClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the RecyclerView parent, so inflation uses the hosting screen's
        // theme.
        context = parent.getContext();
        return new ClassifySubRightHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_sub_classify_right, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> item) {
        if(holder instanceof ClassifySubRightHolder) {
            ClassifySubRightHolder classifySubRightHolder = (ClassifySubRightHolder) holder;
            classifySubRightHolder.tvGoodName.setText("" + item.get("name"));
            // Glide is given the application context, so loads are not tied to the screen's
            // lifecycle. The placeholder shows until the image arrives, and dontAnimate skips the
            // fade-in. A missing "image" key loads the string "null".
            Glide.with(MyApplication.getContext())
                    .load("" + item.get("image"))
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(classifySubRightHolder.ivGood);
        }
    }

    class ClassifySubRightHolder extends Holder {

        @BindView(R.id.iv_good)
        ImageView ivGood;
        @BindView(R.id.tv_good_name)
        TextView tvGoodName;

        public ClassifySubRightHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAllClickListener{

    }
}
