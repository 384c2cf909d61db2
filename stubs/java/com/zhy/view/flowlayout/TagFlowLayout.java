// Stand-in for the FlowLayout library (com.zhy.view.flowlayout), written for this app:
// a FlowLayout filled from a TagAdapter whose tags can be tapped and selected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Rebuilds one checkable frame per adapter item on setAdapter and on each data change, and clears
 * the selection both times; a tap toggles that position in a set of selected positions, up to the
 * max count, before the click listener runs. No XML attributes are read, so the max count can only
 * be set in code, unlike the library, which also takes it from a max_select attribute. With a
 * limit of one and one tag already selected, tapping another tag does nothing here, while the
 * library moves the selection to it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    /** -1 means no limit. */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedPositions = new HashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        if (count >= 0 && mSelectedPositions.size() > count) {
            mSelectedPositions.clear();
            refreshChecked();
        }
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null && mTagAdapter != adapter) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        mSelectedPositions.clear();
        fillViews();
    }

    @Override
    public void onChanged() {
        mSelectedPositions.clear();
        fillViews();
    }

    @SuppressWarnings("unchecked")
    private void fillViews() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        int count = mTagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams childLp = tag.getLayoutParams();
            MarginLayoutParams wrapperLp;
            if (childLp instanceof MarginLayoutParams) {
                wrapperLp = new MarginLayoutParams((MarginLayoutParams) childLp);
            } else if (childLp != null) {
                wrapperLp = new MarginLayoutParams(childLp);
            } else {
                wrapperLp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    wrapperLp.width == LayoutParams.MATCH_PARENT ? LayoutParams.MATCH_PARENT : wrapperLp.width,
                    wrapperLp.height == LayoutParams.MATCH_PARENT ? LayoutParams.MATCH_PARENT : wrapperLp.height));
            addView(tagView, wrapperLp);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(TagView tagView, int position) {
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
            tagView.setChecked(false);
        } else if (mSelectedMax < 0 || mSelectedPositions.size() < mSelectedMax) {
            mSelectedPositions.add(position);
            tagView.setChecked(true);
        }
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setChecked(mSelectedPositions.contains(i));
            }
        }
    }

    /** Frame around each tag view; its checked state is copied into the tag view's drawable state. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
