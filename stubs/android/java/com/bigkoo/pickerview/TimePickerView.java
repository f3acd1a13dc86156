/** Stand-in for the Android-PickerView 3.x TimePickerView: a bottom dialog over the framework's DatePicker and TimePicker. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    private final OnTimeSelectListener timeSelectListener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    /** The shown date; fields without a picker (e.g. seconds) keep its values. */
    private Calendar date;

    private TimePickerView(Builder builder, LinearLayout pickers) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable, pickers,
                "timepicker");
        timeSelectListener = builder.timeSelectListener;
        boolean[] type = builder.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(builder.context);
            if (builder.endDate != null) {
                datePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            if (builder.startDate != null) {
                datePicker.setMinDate(builder.startDate.getTimeInMillis());
            }
            pickers.addView(datePicker);
        } else {
            datePicker = null;
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(builder.context);
            timePicker.setIs24HourView(true);
            pickers.addView(timePicker);
        } else {
            timePicker = null;
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
        }
    }

    /** Hands the picked date to the listener. */
    public void returnData() {
        Calendar picked = (Calendar) date.clone();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(picked.getTime(), null);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Year, month, day, hour, minute, second; the date picker shows when any of the first three is on, the time picker for hour or minute. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** Accepted for the caller; the framework pickers scroll their own way. */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        /** Accepted for the caller; the framework pickers draw their own labels. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** Accepted for the caller; the framework pickers draw their own dividers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Accepted for the caller; the framework pickers use their own text size. */
        public Builder setContentSize(int textSize) {
            return this;
        }

        public TimePickerView build() {
            LinearLayout pickers = new LinearLayout(context);
            pickers.setOrientation(LinearLayout.VERTICAL);
            return new TimePickerView(this, pickers);
        }
    }
}
