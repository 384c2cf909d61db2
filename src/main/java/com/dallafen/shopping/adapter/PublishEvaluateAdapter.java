/*
 * Builds one review form per item: a product image, a star rating, a text box and a grid of
 * attached images. Each item is a map with sku_image, imgList, star and evaluate. The rating is
 * written straight back into the item map. Text changes and image actions are reported to the
 * OnEvaluateActionListener with the row position, leaving the caller to update its own data. Each
 * bind creates a fresh EvaluateImageAdapter for the row's grid and swaps the holder's text
 * watcher.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.RoundImageView;

import java.util.List;
import java.util.Map;

/**
 * Adapter-发布评论
 */

public class PublishEvaluateAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    private OnEvaluateActionListener callBackListener;

    public void setOnEvaluateActionListener(OnEvaluateActionListener callBackListener) {
        this.callBackListener = callBackListener;
    }


    public PublishEvaluateAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PublishEvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_evaluate, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final Map<String, Object> item) {
        if (holder instanceof PublishEvaluateHolder) {
            final PublishEvaluateHolder viewHolder = (PublishEvaluateHolder) holder;

            //加载图片
            String imgUrl = item.get("sku_image") + "";
            Glide.with(MyApplication.getInstance()).load(imgUrl).placeholder(R.mipmap.place).dontAnimate().into(viewHolder.ivSku);

            // 图片列表
            viewHolder.recyclerImg.setLayoutManager(new GridLayoutManager(context, 3));
            // The raw imgList is passed straight from the item to the image adapter, which lays it
            // out three per row.
            List imgList = (List) item.get("imgList");

            EvaluateImageAdapter adapter = new EvaluateImageAdapter();
            adapter.setData(imgList);
            adapter.setMaxCount(6);
            // Each image callback is forwarded with this form's row position in front of the image
            // index. The listener is skipped while none is set.
            adapter.setOnItemListener(new EvaluateImageAdapter.ImageActionListener() {
                @Override
                public void onDeleteClick(int imgPosition) {
                    if (callBackListener != null) {
                        callBackListener.onImagePreview(position, imgPosition);
                    }
                }

                @Override
                public void onImageClick(int imgPosition, View view) {
                    if (callBackListener != null) {
                        callBackListener.onImageClick(position, imgPosition, view);
                    }
                }

                @Override
                public void onImageLongClick(int imgPosition) {
                    if (callBackListener != null) {
                        callBackListener.onImageRemoved(position, imgPosition);
                    }
                }
            });
            viewHolder.recyclerImg.setAdapter(adapter);

            // 星级
            int star = Integer.valueOf(item.get("star").toString());
            viewHolder.evaluateRatingbar.setStar(star);
            viewHolder.evaluateRatingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(float ratingCount) {
                    // Stores the rating as an int, dropping any fraction, so 3.5 stars becomes 3.
                    // No listener is told, so callers read the star from the item map.
                    item.put("star", (int) ratingCount);
                }
            });

            // 文字
            // The watcher of an earlier bind goes first, so a recycled holder's text reaches only
            // the item it shows now.
            viewHolder.evaluateEditTxt.removeTextChangedListener(viewHolder.watcher);
            // Runs while no watcher from this adapter is attached, so loading the item's text
            // reports no change. A missing evaluate shows as "null".
            viewHolder.evaluateEditTxt.setText(item.get("evaluate") + "");
            // Keeps the new watcher on the holder so the next bind can remove it before setting
            // text.
            viewHolder.evaluateEditTxt.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Sends the whole field's text, not just the edit, under this bind's row
                    // position. An empty field is sent as an empty string.
                    String text = viewHolder.evaluateEditTxt.getText().toString();
                    if (callBackListener != null) {
                        callBackListener.onEvaluateTextChanged(position, TextUtils.isEmpty(text) ? "" : text);
                    }
                }
            });

        }
    }

    class PublishEvaluateHolder extends Holder {

        @BindView(R.id.iv_sku)
        RoundImageView ivSku;
        @BindView(R.id.evaluate_pinglun)
        TextView evaluatePinglun;
        @BindView(R.id.evaluate_ratingbar)
        RatingBar evaluateRatingbar;
        @BindView(R.id.evaluate_edit_txt)
        EditText evaluateEditTxt;
        @BindView(R.id.recycler_img)
        RecyclerView recyclerImg;
        /**
         * The watcher added by the latest bind; null until the holder is first bound.
         */
        TextWatcher watcher;

        public PublishEvaluateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every callback takes the form's row position as its first argument.
     */
    public interface OnEvaluateActionListener {
        void onImageRemoved(int position, int imgPosition);

        void onImageClick(int position, int imgPosition, View view);

        void onEvaluateTextChanged(int position, String text);

        void onImagePreview(int position, int imgPosition);
    }
}
