/*
 * Renders gift rows from Maps of string keys, each with a prize image, prize name, date text and a
 * popularity line. onCreateContentViewHolder inflates item_my_gift and keeps the parent's Context.
 * onBindContentViewHolder sets the popularity text first, then reads it back to color the value
 * part.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;

import java.util.Map;

public class MyGiftAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MyGiftHolder(LayoutInflater
                .from(context).inflate(R.layout.item_my_gift, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> data) {
        if (holder instanceof MyGiftHolder){
            MyGiftHolder myGiftHolder = (MyGiftHolder) holder;
            // The prefix is three characters plus a space, four in all, which is why the span
            // below starts at index 4.
            myGiftHolder.tvPopular.setText("人气值 " + data.get("popularity_z"));
            SpannableString spannableString = new SpannableString(myGiftHolder.tvPopular.getText());
            // Colors from index 4 to the current text length, so only the value is tinted. With
            // popularity_z 120 the text has 7 characters and indices 4 to 7 get the color. This
            // depends on the setText just above having run.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb702")), 4, myGiftHolder.tvPopular.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myGiftHolder.tvPopular.setText(spannableString);
            // A missing date_val or prize_name shows the text "null", because values are turned
            // into text by concatenation.
            myGiftHolder.tvTime.setText(data.get("date_val") + "");
            myGiftHolder.tvName.setText(data.get("prize_name") + "");

            String path = data.get("prize_image") + "";
            // A null prize_image becomes the string "null" here. The place mipmap shows until the
            // load completes, and there is no fade-in.
            Glide.with(MyApplication.getContext()).load(path).placeholder(R.mipmap.place).dontAnimate().into(myGiftHolder.iv);
        }
    }

    class MyGiftHolder extends Holder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_popular)
        TextView tvPopular;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public MyGiftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
