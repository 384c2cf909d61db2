/*
 * Shows images picked for a review as tiles, with the last dataList entry being an "add" tile
 * whose string holds a drawable resource id. Every tile except the last shows a delete badge.
 * Taps, delete taps and long presses are reported to ImageActionListener by position. getItemCount
 * caps the visible count at maxCount, which starts at 0, so nothing is shown until setMaxCount is
 * called.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.RoundImageView;

/**
 * 评论图片
 */
public class EvaluateImageAdapter extends BaseRecyclerAdapter<String> {
    private Context context;
    /**
     * The upper bound on visible tiles. Its default of 0 hides every tile.
     */
    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    class EvaluateImageHolder extends BaseRecyclerAdapter<String>.Holder {
        @BindView(R.id.item_evaluate_comm_img)
        RoundImageView ivEvaluate;
        @BindView(R.id.item_evaluate_comm_delete)
        AdjustableImageView ivDelete;

        public EvaluateImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent during creation, because this adapter has no
        // constructor that receives one.
        context = parent.getContext();
        return new EvaluateImageHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate_commod_layout, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, String img) {
        if (holder instanceof EvaluateImageHolder) {
            final EvaluateImageHolder evaluateImageHolder = (EvaluateImageHolder) holder;

            // the last item is the "add" picture, given as a resource id
            if (position == dataList.size() - 1) {
                Glide.with(MyApplication.getContext()).load(Integer.valueOf(img))
                        .placeholder(R.mipmap.place).dontAnimate().into(evaluateImageHolder.ivEvaluate);
            } else {
                Glide.with(MyApplication.getContext()).load(img)
                        .placeholder(R.mipmap.place).dontAnimate().into(evaluateImageHolder.ivEvaluate);
            }

            // INVISIBLE keeps the add tile the same size as the others while hiding its delete
            // badge.
            evaluateImageHolder.ivDelete.setVisibility(position == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            evaluateImageHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener owns removal; this adapter only reports the position and
                        // does not change dataList.
                        listener.onDeleteClick(position);
                    }
                }
            });

            evaluateImageHolder.ivEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, evaluateImageHolder.ivEvaluate);
                    }
                }
            });

            // Returning true only when a listener handled the event consumes it, so no ordinary
            // click follows. Without a listener, the click proceeds normally.
            evaluateImageHolder.ivEvaluate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean isEvaluateChanged = false;
                    if (listener != null) {
                        listener.onImageLongClick(position);
                        isEvaluateChanged = true;
                    }
                    return isEvaluateChanged;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 10 entries and maxCount 9, positions 0–8 are shown and the add entry at index 9 is
        // not; with 4 entries and maxCount 9, all 4 are shown.
        return dataList.size() > maxCount ? maxCount : dataList.size();
    }

    private boolean enabled = true;

    private ImageActionListener listener;

    public void setOnItemListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public interface ImageActionListener {
        void onImageClick(int position, View view);

        void onDeleteClick(int position);

        void onImageLongClick(int position);
    }
}
