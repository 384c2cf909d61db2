/*
 * Shows a list of plain strings, one per row. Creating a holder inflates the search row and binds
 * its name view; binding puts the string into that view.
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

public class SearchAdapter extends BaseRecyclerAdapter<String> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search,parent,false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, String s) {
        if (holder instanceof SearchHolder){
            SearchHolder searchHolder = (SearchHolder) holder;
            // The string is shown as it is. A null item shows as empty text, since TextView treats
            // null as empty.
            searchHolder.tvName.setText(s);

        }
    }

    class SearchHolder extends BaseRecyclerAdapter<String>.Holder{

        @BindView(R.id.tv_name)
        TextView tvName;

        public SearchHolder(View itemView) {
            super(itemView);
            // Fills tvName right away, so the bind step can use it without a null check.
            ButterKnife.bind(this,itemView);
        }
    }
}
