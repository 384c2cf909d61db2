/*
 * Lists red-envelope records, one row per map, showing the name, amount and time as they are
 * stored. Creating a holder inflates the row and binds its three text views; binding copies the
 * three values into them.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;

import java.util.Map;

public class RedEnvolopesRecordAdapter extends BaseRecyclerAdapter<Map<String,Object>> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new RedEnvolopesRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_red_envolopes_record,parent,false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Map<String, Object> stringObjectMap) {
        if (holder instanceof RedEnvolopesRecordHolder){
            RedEnvolopesRecordHolder recordHolder = (RedEnvolopesRecordHolder) holder;
            // Concatenating with "" turns any value into text. A missing key shows the word "null"
            // instead of throwing, and amounts appear unformatted, so 5.0 stays "5.0".
            recordHolder.tvDesc.setText(""+stringObjectMap.get("name"));
            recordHolder.tvPrice.setText(""+stringObjectMap.get("amount"));
            recordHolder.tvTime.setText(""+stringObjectMap.get("add_time"));
        }
    }

    class RedEnvolopesRecordHolder extends BaseRecyclerAdapter<Map<String,Object>>.Holder{

        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        /**
         * Binding happens at once, so each row has its views before the first bind call.
         */
        public RedEnvolopesRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
