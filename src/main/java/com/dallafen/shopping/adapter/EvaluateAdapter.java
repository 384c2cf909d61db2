/*
 * Renders a list of review maps as rows with avatar, nickname, date, text, star rating and a
 * three-column grid of review images. Each bind builds its own EvaluateItemAdapter over a fresh
 * list. An image tap inside that grid comes back through SubImageClickListener and is forwarded to
 * this adapter's ImageClickListener together with the row position. The fields images,
 * layoutManager and itemAdapter are shared by all holders and hold only the most recently created
 * instances.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.widget.RatingBar;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, Object>> evaluations;
    /**
     * Reassigned on every bind, so this field refers only to the last bound row's images.
     */
    private List<String> images;
    private GridLayoutManager layoutManager;
    /**
     * Like images, this holds only the adapter of the last bound row. Each row keeps its own
     * adapter through its RecyclerView.
     */
    private EvaluateItemAdapter itemAdapter;
    class EvaluateHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView, dateView, descView;
        private RecyclerView imageList;
        private RatingBar ratingBar;
        public EvaluateHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.item_evaluate_hodle_img);
            nameView = (TextView) itemView.findViewById(R.id.item_evaluate_name);
            dateView = (TextView) itemView.findViewById(R.id.item_evaluate_date);
            descView = (TextView) itemView.findViewById(R.id.item_evaluate_describe);
            ratingBar = (RatingBar) itemView.findViewById(R.id.item_eevaluate_ratingbar);
            imageList = (RecyclerView) itemView.findViewById(R.id.item_evaluate_list_img);
            AutoUtils.auto(itemView);
            // Overwritten by the next bind; the list created here is never used by a row.
            images = new ArrayList<>();
            // Three columns per row's image grid; every holder gets its own manager, since a
            // layout manager can serve only one RecyclerView.
            layoutManager = new GridLayoutManager(context, 3);
            imageList.setLayoutManager(layoutManager);
        }
    }

    private ImageClickListener imgListener;

    public void setOnImgClickListener(ImageClickListener imgListener) {
        this.imgListener = imgListener;
    }

    public EvaluateAdapter(Context context, List<Map<String,Object>> evaluations) {
        this.context = context;
        this.evaluations = evaluations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EvaluateHolder(LayoutInflater.from(context).
                inflate(R.layout.item_evaluate_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EvaluateHolder evaluateHolder = (EvaluateHolder)holder;
        // each row gets its own list so other rows' image adapters keep their data
        images = new ArrayList<>();
        // The "images" entry must be a List of Strings or absent. When absent, the row shows an
        // empty grid.
        List<String> imgList = (List<String>) evaluations.get(position).get("images");
        if(imgList != null) {
            images.addAll(imgList);
        }
        itemAdapter = new EvaluateItemAdapter(context, images);
        evaluateHolder.imageList.setAdapter(itemAdapter);

        // The inner adapter supplies the index within the row (imgPosition); the outer row
        // position is added here from the bind call.
        itemAdapter.setOnSubImgClickListener(new EvaluateItemAdapter.SubImageClickListener() {
            @Override
            public void onImageClick(int imgPosition, View view) {
                if(imgListener != null) {
                    LogUtils.print("jc", "onImgClickListener");
                    imgListener.onImageClick(position, imgPosition, view);
                }
            }
        });

        // Appending an empty string turns a missing URL into the text "null". The placeholder
        // covers the avatar while Glide loads.
        Glide.with(MyApplication.getContext()).load(evaluations.get(position).get("headimgurl") + "")
                .placeholder(R.mipmap.place).dontAnimate().into(evaluateHolder.avatarView);
        evaluateHolder.nameView.setText(evaluations.get(position).get("nickname") + "");
        evaluateHolder.dateView.setText(evaluations.get(position).get("addtime") + "");
        evaluateHolder.descView.setText(evaluations.get(position).get("desc") + "");
        // level must parse as a float; "4" gives 4.0f. A missing level becomes "null", and
        // Float.valueOf throws NumberFormatException.
        evaluateHolder.ratingBar.setStar(Float.valueOf(evaluations.get(position).get("level") + ""));
    }

    @Override
    public int getItemCount() {
        return evaluations.size();
    }

    /**
     * position is the review row; imgPosition is the index within that review's image list.
     */
    public interface ImageClickListener {
        void onImageClick(int position, int imgPosition, View view);
    }
}
