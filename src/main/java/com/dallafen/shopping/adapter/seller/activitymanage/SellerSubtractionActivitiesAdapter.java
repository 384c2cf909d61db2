/*
 * Shows subtraction activities as RecyclerView rows, where each row is a map from string keys to
 * values. getItemViewType picks one of two row layouts by whether the row's "isMyActivity" value
 * prints as "true". onCreateViewHolder inflates the matching holder and onBindViewHolder fills it.
 * The first row's flag also decides how every normal row's join button looks. Clicks reach the
 * optional ItemClickListener as the bound position: join clicks come from normal rows and state
 * clicks from the seller's own rows.
 */
package com.dallafen.shopping.adapter.seller.activitymanage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class SellerSubtractionActivitiesAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent on each onCreateViewHolder call and used only for inflating. Drawables
     * and image loading use the application context instead.
     */
    private Context context;
    /**
     * The caller's list, kept as passed. Every row reads its values from it by position.
     */
    private List<Map<String, Object>> items;
    private ItemClickListener listener;

    /**
     * The ordinals (MyActivity 0, Normal 1) are the view type codes that getItemViewType returns
     * and onCreateViewHolder compares.
     */
    enum ActivityType {
        MyActivity, Normal
    }

    public SellerSubtractionActivitiesAdapter(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Any view type other than MyActivity's ordinal gets the normal layout.
        if (viewType == ActivityType.MyActivity.ordinal())
            return new SellerMyActivityHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_my_subtraction_activities, parent, false));
        else
            return new SellerSubtractionActivitiesHolder(LayoutInflater.from(context).inflate(R.layout.item_seller_subtraction_activities, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SellerSubtractionActivitiesHolder) {
            final SellerSubtractionActivitiesHolder myHolder = (SellerSubtractionActivitiesHolder) holder;
            //列表首项为我的活动时，参加按钮显示为不可选
            String isMyActivity = items.get(0).get("isMyActivity") + "";
            // Reading index 0 is in range because a row is being bound. Appending "" turns the
            // flag into text: Boolean.TRUE gives "true" and the grey background, while a missing
            // key gives "null" and the blue one.
            if (isMyActivity.equals("true")) {
                myHolder.tvJoin.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.shape_activity_cannot_select));
            } else {
                myHolder.tvJoin.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.bg_blue_corner_circle));
            }
            Map map = items.get(position);
            // Values are stringified by concatenation, so any object type is accepted for name,
            // price and times.
            myHolder.tvName.setText(map.get("name") + "");
            myHolder.tvOpenPrice.setText("¥" + map.get("use_price"));
            // Start A and end B show as "A至" on one line and "B" on the next.
            myHolder.tvTime.setText(map.get("start_time") + "至\n" + map.get("end_time"));
            // The placeholder shows while loading, and dontAnimate makes the image appear without
            // a transition.
            Glide.with(MyApplication.getContext())
                    .load(map.get("image") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(myHolder.iv);
            // The listener field is read when the click happens, so a listener set after binding
            // still gets the click. The position is the one captured at bind time.
            myHolder.tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onJoinClick(position);
                }
            });
        } else if (holder instanceof SellerMyActivityHolder) {
            SellerMyActivityHolder myHolder = (SellerMyActivityHolder) holder;
            Map map = items.get(position);
            myHolder.tvTime.setText(map.get("start_time") + "至\n" + map.get("end_time"));
            String spStatus = map.get("sp_status") + "";
            // Both labels are hidden first, so a recycled holder does not keep the status of its
            // previous row.
            myHolder.tvInActivity.setVisibility(View.GONE);
            myHolder.tvState.setVisibility(View.GONE);
            // Status "1" means the activity is running and "2" means it is under review; for other
            // values the state button stays hidden.
            if (spStatus.equals("1")) {
                myHolder.tvState.setVisibility(View.VISIBLE);
                myHolder.tvState.setText("取消活动");
                myHolder.tvInActivity.setVisibility(View.VISIBLE);
                myHolder.tvInActivity.setText("活动中");
            } else if (spStatus.equals("2")) {
                myHolder.tvState.setVisibility(View.VISIBLE);
                myHolder.tvState.setText("取消审核");
                myHolder.tvInActivity.setVisibility(View.VISIBLE);
                myHolder.tvInActivity.setText("审核中");
            }
            myHolder.tvName.setText(map.get("name") + "");
            myHolder.tvOpenPrice.setText("¥" + map.get("use_price"));
            myHolder.tvTime.setText(map.get("start_time") + "至\n" + map.get("end_time"));
            Glide.with(MyApplication.getContext())
                    .load(map.get("image") + "")
                    .placeholder(R.mipmap.place)
                    .dontAnimate()
                    .into(myHolder.iv);
            // Reports the state-button click with the bound position. The button is only visible
            // for status "1" or "2".
            myHolder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onStateClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same string test as the join-button check: only a value printing exactly "true"
        // gives a MyActivity row.
        String s = items.get(position).get("isMyActivity") + "";
        return s.equals("true") ? ActivityType.MyActivity.ordinal() : ActivityType.Normal.ordinal();
    }

    @Override
    public int getItemCount() {
        // items must be non-null once the list is laid out, since size is read directly.
        return items.size();
    }

    /**
     * Row for an activity the seller can join. ButterKnife.bind in the constructor fills the
     * annotated fields from the inflated view.
     */
    class SellerSubtractionActivitiesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv)
        RoundImageView iv;
        @BindView(R.id.tv_open_price)
        TextView tvOpenPrice;
        @BindView(R.id.ll)
        AutoLinearLayout ll;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_join)
        TextView tvJoin;

        public SellerSubtractionActivitiesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row for the seller's own activity. It has a status label and a cancel-state button in place
     * of the join button.
     */
    class SellerMyActivityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_in_activity)
        TextView tvInActivity;
        @BindView(R.id.ll_mine)
        AutoLinearLayout llMine;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv)
        RoundImageView iv;
        @BindView(R.id.tv_open_price)
        TextView tvOpenPrice;
        @BindView(R.id.ll)
        AutoLinearLayout ll;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;

        public SellerMyActivityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the adapter position of the clicked row as it was at bind time.
     */
    public interface ItemClickListener {
        void onJoinClick(int index);

        void onStateClick(int index);
    }
}
