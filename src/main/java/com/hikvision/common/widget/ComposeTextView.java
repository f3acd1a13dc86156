/*
 * An AppCompatTextView whose setMText maps a null string to an empty string before setting it.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 组合显示用的文本控件(标题、内容分开的两个控件拼成一行)，内容为空时显示空白
 */
public class ComposeTextView extends AppCompatTextView {

    public ComposeTextView(Context context) {
        super(context);
    }

    public ComposeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMText(String text) {
        setText(text == null ? "" : text);
    }
}
