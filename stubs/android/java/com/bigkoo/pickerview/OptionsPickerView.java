/** Stand-in for the Android-PickerView 3.x OptionsPickerView: a bottom dialog over one framework NumberPicker column. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView extends PickerDialog {
    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker options1;

    private OptionsPickerView(Builder builder, NumberPicker options1) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable, options1,
                "optionspicker");
        this.optionsSelectListener = builder.optionsSelectListener;
        this.options1 = options1;
    }

    /** One column; each option shows as its toString(). */
    public void setPicker(List<?> optionsItems) {
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(Math.max(0, labels.length - 1));
        options1.setDisplayedValues(labels.length > 0 ? labels : null);
        options1.setValue(0);
    }

    /** Hands the picked position to the listener; there are no second or third columns, so those are 0. */
    public void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options1.getValue(), 0, 0, null);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** Accepted for the caller; the framework picker draws its own dividers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Accepted for the caller; the framework picker uses its own text size. */
        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this, new NumberPicker(context));
        }
    }
}
