/*
 * Shows a list of spec groups as titled rows of single-select tags. Each group is a map with a
 * name, a list of values, a type and an optional selectName. Each bind builds a fresh
 * SpecTagAdapter for the row and hands it the shared set of selected names and the row's type. It
 * then marks the tag equal to selectName and records that index in selectedPositions under the row
 * position. Tag taps go to the registered OnSubItemClickListener with the row position, the tag
 * index and the tag text.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.dallafen.shopping.utils.LogUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adapter-弹框子项Adapter
 */

public class PopGuigeAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;

    private OnSubItemClickListener subItemClickListener;

    /**
     * Names handed to every row's tag adapter as already selected; one set shared by all rows.
     */
    private Set<String> selectedNames = new HashSet<>();

    /**
     * Copies the names into the existing set rather than keeping the caller's set, so later
     * changes to the caller's set do not show here. Rows pick up the new names only on their next
     * bind.
     */
    public void setSelectedNames(Set<String> names) {
        this.selectedNames.clear();
        this.selectedNames.addAll(names);
    }

    public void setOnSubItemClickListener(OnSubItemClickListener
                                                  listener) {
        this.subItemClickListener = listener;
    }

    // 每个规格组中已选中项的下标
    private HashMap<String, Object> selectedPositions = new HashMap<>();

    public PopGuigeAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PopGuigeHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_select_guige, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> item) {
        if (holder instanceof PopGuigeHolder) {
            PopGuigeHolder viewHolder = (PopGuigeHolder) holder;

            viewHolder.tvGuigeName.setText(item.get("name") + "");

            //设置内容
            List<String> list = new ArrayList<>();
            final List<String> values = (List<String>) item.get("value");
            // The type is read as text and each ".0" is removed, so a value stored as 2.0 becomes
            // "2". A missing type throws here.
            String type = item.get("type").toString().replace(".0", "");
            final SpecTagAdapter adapter = new SpecTagAdapter(list);
            // The tag adapter already holds this list, so filling it after construction still
            // shows these values. A missing value list throws in addAll.
            list.clear();
            list.addAll(values);
            adapter.setSelectedItems(selectedNames);
            adapter.setSelectedValue(type);
            // Lets at most one tag per group be selected.
            viewHolder.flowlayout.setMaxSelectCount(1);
            viewHolder.flowlayout.setAdapter(adapter);
            // A missing selectName becomes the text "null", which is not empty, so the loop runs
            // and matches nothing unless a value equals it. Only an actual empty string reaches
            // the else branch.
            String selectName = item.get("selectName") + "";
            if (!TextUtils.isEmpty(selectName)) {
                // Stops at the first value equal to selectName. For example, values [S, M, L],
                // selectName M and row 3 mark index 1 and store "3" -> 1. If nothing matches, no
                // position is set on the tag adapter.
                for (int i = 0; i < values.size(); i++) {
                    if (selectName.equals(values.get(i))) {
                        LogUtils.log("jc", i + "");
                        selectedPositions.put(position + "", i);
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else {
                adapter.setSelectedPosition(-1);
            }
            adapter.notifyDataChanged();
            // The listener keeps this bind's position and values; index is the tapped tag's place
            // in values.
            adapter.setOnItemClickListener(new SpecTagAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(int index) {
                    if (subItemClickListener != null) {
                        //选中后的回调
                        LogUtils.log("jc", "onSubItemClickListener");
                        subItemClickListener.onSubItemClick(position, index, values.get(index));
                    }
                }
            });

        }
    }


    class PopGuigeHolder extends Holder {

        @BindView(R.id.tv_guige_name)
        TextView tvGuigeName;
        @BindView(R.id.flowlayout)
        TagFlowLayout flowlayout;


        public PopGuigeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(int position, int subPosition, String selectName);
    }

}
