// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this app:
// a dialog with one to three linked NumberPicker columns (the second follows the first's
// selection, the third the second's); confirm hands the three indexes to the listener.
// Items are shown with toString().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(mContext, mListener);
        }
    }

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mContext);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        int padding = PickerDialogs.dp(mContext, 8);
        columns.setPadding(padding, padding, padding, padding);

        final NumberPicker column1 = addColumn(columns);
        final NumberPicker column2 = mOptions2 != null ? addColumn(columns) : null;
        final NumberPicker column3 = mOptions2 != null && mOptions3 != null ? addColumn(columns) : null;

        fill(column1, mOptions1);
        refreshColumn2(column1, column2, column3);

        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshColumn2(column1, column2, column3);
            }
        });
        if (column2 != null) {
            column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshColumn3(column1, column2, column3);
                }
            });
        }

        PickerDialogs.show(mContext, columns, true, new PickerDialogs.ConfirmAction() {
            @Override
            public void onConfirm(View confirmButton) {
                if (mListener == null) {
                    return;
                }
                int o1 = column1.getValue();
                int o2 = column2 != null ? column2.getValue() : 0;
                int o3 = column3 != null ? column3.getValue() : 0;
                mListener.onOptionsSelect(o1, o2, o3, confirmButton);
            }
        });
    }

    private void refreshColumn2(NumberPicker column1, NumberPicker column2, NumberPicker column3) {
        if (column2 == null) {
            return;
        }
        fill(column2, itemAt(mOptions2, column1.getValue()));
        refreshColumn3(column1, column2, column3);
    }

    private void refreshColumn3(NumberPicker column1, NumberPicker column2, NumberPicker column3) {
        if (column3 == null) {
            return;
        }
        List<List<T>> lists = itemAt(mOptions3, column1.getValue());
        fill(column3, itemAt(lists, column2.getValue()));
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private NumberPicker addColumn(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows items in picker, starting at the first one; an empty list shows one blank row. */
    private static void fill(NumberPicker picker, List<?> items) {
        String[] labels;
        if (items == null || items.isEmpty()) {
            labels = new String[]{""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
        picker.setEnabled(items != null && !items.isEmpty());
    }
}
