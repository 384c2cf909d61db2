/*
 * Shows team members in a RecyclerView, one row per map in the list given to the constructor. Each
 * row is inflated from item_myteam and bound through ButterKnife. onBindViewHolder fills the join
 * time, a display name and a head image loaded by Glide, each from the row's map keys. Only the
 * list reference is stored, so getItemCount reflects the list's size at each call.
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
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class MyTeamAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Map<String, Object>> items;

    public MyTeamAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myteam, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched; onCreateViewHolder only ever creates this
        // type, so the check always passes here.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.itemInTime.setText("入驻时间：" + items.get(position).get("add_time"));
            // A missing nickname becomes the empty string, and an empty nickname falls back to
            // username, e.g. nickname null and username u100 shows u100.
            String nick = items.get(position).get("nickname") == null ? "" : "" + items.get(position).get("nickname");
            String username = "" + items.get(position).get("username");
            vh.itemName.setText(nick.isEmpty() ? username : nick);
            // Glide is given the application instance rather than the row's context, and shows the
            // place image until the head image is ready.
            Glide.with(MyApplication.getInstance()).load("" + items.get(position).get("headimgurl"))
                    .placeholder(R.mipmap.place).dontAnimate().into(vh.ivHead);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.iv_team)
        ImageView ivTeam;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_in_time)
        TextView itemInTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; a missing id makes holder creation
            // fail here.
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }
}
