/*
 * Shows one review's image URLs as thumbnails loaded with Glide, and reports each tap with its
 * index and the tapped view to SubImageClickListener. EvaluateAdapter creates one of these per
 * review row and forwards the taps with its own row position. The constructor stores the given
 * list itself, so later changes to that list affect what is shown after a refresh.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.widget.RoundImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EvaluateItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> images;

    class ItemImageHolder extends RecyclerView.ViewHolder {
        private RoundImageView image;
        public ItemImageHolder(View itemView) {
            super(itemView);
            image = (RoundImageView) itemView.findViewById(R.id.item_evaluate_img);
            AutoUtils.auto(itemView);
        }
    }

    private SubImageClickListener listener;

    public void setOnSubImgClickListener(SubImageClickListener listener) {
        this.listener = listener;
    }

    public EvaluateItemAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemImageHolder(LayoutInflater.from(context).
                inflate(R.layout.item_evaluate_img_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The placeholder fills the thumbnail while Glide loads the URL for this index.
        Glide.with(MyApplication.getContext()).load(images.get(position))
                .placeholder(R.mipmap.place).dontAnimate().into(((ItemImageHolder)holder).image);
        ((ItemImageHolder)holder).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    LogUtils.print("jc", "onSubImgClickListener");
                    // Reports the position captured at bind time, together with the image view,
                    // which callers can use as an anchor for a transition or preview.
                    listener.onImageClick(position, ((ItemImageHolder) holder).image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the stored list, so an empty list shows no thumbnails.
        return images.size();
    }

    public interface SubImageClickListener {
        void onImageClick(int position, View view);
    }
}
