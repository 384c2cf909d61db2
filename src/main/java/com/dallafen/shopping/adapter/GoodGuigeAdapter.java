/*
 * Lists spec groups, and each row has a title, a collapsible arrow and a three-column grid of
 * options served by a GoodSubGuigeAdapter. Sub-adapters are kept by row position, so option
 * selections persist across rebinds. Tapping an option toggles its position in that sub-adapter's
 * selected list and redraws the cell. The tap then reports the row, the option and whether the row
 * still has any selection to the OnSubItemClickListener. Tapping the arrow row shows or hides the
 * grid and swaps the arrow icon.
 */
package com.dallafen.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.shopping.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;
import java.util.Map;

public class GoodGuigeAdapter extends BaseRecyclerAdapter<Map<String, Object>> {

    private Context context;
    private boolean needsReset;
    private OnSubItemClickListener subItemClickListener;
    /**
     * Maps each row position to its sub-adapter. Entries are created on first bind and are not
     * removed here, so they follow positions, not row data.
     */
    private final SparseArray<GoodSubGuigeAdapter> subAdapters = new SparseArray<>();

    /**
     * The listener may be left unset; option taps then only toggle selection.
     */
    public void setOnSubItemClickListener(OnSubItemClickListener subItemClickListener) {
        this.subItemClickListener = subItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GoodGuigeHolder(LayoutInflater.from(context).inflate(R.layout.item_guige, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, Map<String, Object> data) {
        if (holder instanceof GoodGuigeHolder) {
            final GoodGuigeHolder goodGuigeHolder = (GoodGuigeHolder) holder;

            // The title is a fixed text with the position appended, e.g. position 2 gives "家具用品2".
            // The row map is not used for it.
            goodGuigeHolder.tvGuige.setText("家具用品" + position);

            // A new layout manager is made on every bind, but the sub-adapter is kept per position,
            // so selections held in the sub-adapter outlive a rebind or recycle.
            goodGuigeHolder.recyclerGuige.setLayoutManager(new GridLayoutManager(context, 3));
            GoodSubGuigeAdapter cachedAdapter = subAdapters.get(position);
            if (cachedAdapter == null) {
                cachedAdapter = new GoodSubGuigeAdapter();
                subAdapters.put(position, cachedAdapter);
            }
            final GoodSubGuigeAdapter subGuigeAdapter = cachedAdapter;
            // needsReset clears the bound adapter's selection once and then switches itself off, so
            // only one bind is affected.
            if (needsReset) {
                subGuigeAdapter.getSelectedPositions().clear();
                needsReset = false;
            }
            // The options list is read from the row map under "data". The unchecked cast assumes
            // it holds maps.
            subGuigeAdapter.setData((List<Map<String, Object>>) data.get("data"));
            goodGuigeHolder.recyclerGuige.setAdapter(subGuigeAdapter);
            // Each bind replaces the listener, and the new one captures this bind's row position
            // and sub-adapter.
            subGuigeAdapter.setOnItemListener(new OnItemActionListener() {
                @Override
                public void onItemClick(int subPosition, Object data) {
                    // This toggles the option. For example, with [1, 4] selected, tapping 4 leaves
                    // [1], and tapping 2 then gives [1, 2].
                    if (subGuigeAdapter.getSelectedPositions().contains(subPosition)) {
                        // Integer.valueOf makes this call remove(Object), which removes the value.
                        // remove(int) would remove by index instead.
                        subGuigeAdapter.getSelectedPositions().remove(Integer.valueOf(subPosition));
                    } else {
                        subGuigeAdapter.getSelectedPositions().add(subPosition);
                    }
                    // Only the tapped cell is rebound, and that rebind recolours it from the
                    // updated list.
                    subGuigeAdapter.notifyItemChanged(subPosition);
                    if (subItemClickListener != null) {
                        // The flag is true while any option in this row stays selected; it does
                        // not tell whether this tap selected or cleared an option.
                        subItemClickListener.onSubItemClick(position, subPosition, subGuigeAdapter.getSelectedPositions().size() > 0);
                    }
                }

                @Override
                public void onItemLongClick(int position, Object data) {

                }
            });

            goodGuigeHolder.llGuigeArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing uses GONE, so the grid takes no space. Any other visibility,
                    // including INVISIBLE, is treated as collapsed and expands it.
                    if (goodGuigeHolder.recyclerGuige.getVisibility() == View.VISIBLE) {
                        goodGuigeHolder.recyclerGuige.setVisibility(View.GONE);
                        goodGuigeHolder.arrowGuigeShaixuan.setImageResource(R.mipmap.shaixuan_xiajiantou);
                    } else {
                        goodGuigeHolder.recyclerGuige.setVisibility(View.VISIBLE);
                        goodGuigeHolder.arrowGuigeShaixuan.setImageResource(R.mipmap.shaixuan_shangjiantou);
                    }
                }
            });
        }
    }

    class GoodGuigeHolder extends Holder {

        @BindView(R.id.tv_guige)
        TextView tvGuige;
        @BindView(R.id.arrow_guige_shaixuan)
        ImageView arrowGuigeShaixuan;
        @BindView(R.id.ll_guige_arrow)
        AutoLinearLayout llGuigeArrow;
        @BindView(R.id.recycler_guige)
        RecyclerView recyclerGuige;

        public GoodGuigeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row position, the option position and whether the row has at least one selected
     * option.
     */
    public interface OnSubItemClickListener {
        void onSubItemClick(int position, int subPosition, boolean isSelected);
    }
}
