// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this app:
// a dialog with a DatePicker and/or TimePicker, depending on the Type; confirm hands the picked
// date (seconds and milliseconds zero) to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private Type mType = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(Type type) {
            mType = type == null ? Type.ALL : type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(mContext, mListener, mType);
        }
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Type mType;

    private TimePickerView(Context context, OnTimeSelectListener listener, Type type) {
        mContext = context;
        mListener = listener;
        mType = type;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        boolean withDate = mType != Type.HOURS_MINS;
        boolean withTime = mType == Type.ALL || mType == Type.HOURS_MINS || mType == Type.MONTH_DAY_HOUR_MIN;

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = withDate ? new DatePicker(mContext) : null;
        if (datePicker != null) {
            content.addView(datePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final TimePicker timePicker = withTime ? new TimePicker(mContext) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            content.addView(timePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(content);

        PickerDialogs.show(mContext, scroll, false, new PickerDialogs.ConfirmAction() {
            @Override
            public void onConfirm(View confirmButton) {
                if (mListener == null) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = 0;
                int minute = 0;
                if (datePicker != null) {
                    datePicker.clearFocus();
                    year = datePicker.getYear();
                    month = datePicker.getMonth();
                    day = mType == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
                }
                if (timePicker != null) {
                    timePicker.clearFocus();
                    hour = timePicker.getCurrentHour();
                    minute = timePicker.getCurrentMinute();
                }
                calendar.clear();
                calendar.set(year, month, day, hour, minute, 0);
                mListener.onTimeSelect(calendar.getTime(), confirmButton);
            }
        });
    }
}
