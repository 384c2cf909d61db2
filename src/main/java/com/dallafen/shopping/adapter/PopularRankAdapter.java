/*
 * Shows a ranked list of users, each a map with rank, nickname, score and headimgurl. The first
 * three rows show a medal image in place of a number, and later rows show their one-based position
 * as text. The popularity line is colored after its fixed prefix. The avatar loads through Glide
 * with a placeholder.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/*******
 * Adapter-附近商家店主排行
 */

public class PopularRankAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    public PopularRankAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PopularRankHolder(LayoutInflater.from(context).inflate(R.layout.item_popular_rank, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof PopularRankHolder) {
            PopularRankHolder viewHolder = (PopularRankHolder) holder;
            // Holders are reused across rows, so both branches set the visibility of both views.
            // This keeps a reused row from showing the medal and the number at once.
            if (position < 3) {
                viewHolder.tvNo.setVisibility(View.GONE);
                viewHolder.ivRank.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        viewHolder.ivRank.setImageResource(R.mipmap.rank1);
                        break;
                    case 1:
                        viewHolder.ivRank.setImageResource(R.mipmap.rank2);
                        break;
                    case 2:
                        viewHolder.ivRank.setImageResource(R.mipmap.rank3);
                        break;
                }
            } else {
                viewHolder.tvNo.setVisibility(View.VISIBLE);
                // position starts at zero and the expression runs left to right, so row 3 gives (3
                // + 1) + "" = "4".
                viewHolder.tvNo.setText(position + 1 + "");
                viewHolder.ivRank.setVisibility(View.GONE);
            }

            // The rank text comes from the item's own rank field, not from the list position used
            // above.
            viewHolder.tvRank.setText("第" + item.get("rank") + "名");
            viewHolder.tvName.setText(item.get("nickname") + "");
            viewHolder.tvPopular.setText("人气值 " + item.get("score"));
            // Wraps the text just set so a color span can be applied. The span starts at index 4,
            // after the three-character prefix and its space, so only the score is colored. For
            // example, score 120 gives text of length 7, and the span covers 4 to 7.
            SpannableString styledText = new SpannableString(viewHolder.tvPopular.getText());
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb702")), 4, viewHolder.tvPopular.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvPopular.setText(styledText);

            // 加载图片
            String imgUrl = item.get("headimgurl") + "";
            // Glide is given the application object, not the row's context. dontAnimate turns off
            // Glide's fade-in, and a missing headimgurl becomes the text "null".
            Glide.with(MyApplication.getInstance()).load(imgUrl).placeholder(R.drawable.user_header).dontAnimate().into(viewHolder.ivHead);

        }
    }

    class PopularRankHolder extends Holder {

        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.iv_rank)
        AdjustableImageView ivRank;
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_popular)
        TextView tvPopular;
        @BindView(R.id.tv_rank)
        TextView tvRank;


        public PopularRankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
