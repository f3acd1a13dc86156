/*
 * An AppCompat EditText whose setCapMode appends InputFilter.AllCaps to its current filters. Typed
 * lowercase letters then become uppercase, while existing filters such as a length limit keep
 * working.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框，可切换为字母自动转大写的输入模式
 */
public class AdvancedEditText extends AppCompatEditText {

    public AdvancedEditText(Context context) {
        super(context);
    }

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 输入的小写字母自动转为大写，原有的过滤器保留
     */
    public void setCapMode() {
        InputFilter[] filters = getFilters();
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.AllCaps) {
                // An AllCaps filter that is already present makes repeated calls add nothing.
                return;
            }
        }
        // The array is extended rather than replaced, so one existing filter yields a two-element
        // array with AllCaps last.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        setFilters(newFilters);
    }
}
