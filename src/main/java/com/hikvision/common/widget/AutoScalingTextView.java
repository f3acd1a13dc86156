/*
 * Shows a single line of text by measuring it with the view's own Paint and shrinking the size in
 * half-sp steps until it fits inside the padded width. setScalingText defers the measuring with
 * post() so the width is known, and onMeasure retries once after 50ms if the first attempt left
 * the text unset.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 实现文字自动缩小以适应View宽度
 */
public class AutoScalingTextView extends AppCompatTextView {

    /** 每次缩小的字号步长(sp) */
    private static final float DELTA_SIZE = 0.5f;

    /** 原始的字体大小 */
    private float mOriginalTextSize;
    /** 当前的字体大小 */
    private float mTextSize;
    /** 文字 */
    private CharSequence mText;
    /** 是否第一次测量 */
    private boolean mHasMeasured ;

    public AutoScalingTextView(Context context) {
        super(context);
        // The size from XML or theme is kept as the starting point for every later fit.
        mOriginalTextSize = getTextSize();
        mTextSize = mOriginalTextSize;
    }

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginalTextSize = getTextSize();
        mTextSize = mOriginalTextSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 首次测量时，若文字尚未显示，则延迟重新设置一次
        if (!TextUtils.isEmpty(mText) && !mHasMeasured){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(getText())){
                        setScalingText(mText);
                    }
                }
            },50);
        }
        // Set unconditionally, so the retry check happens on the first measure only.
        mHasMeasured = true;
    }

    public void setScalingText(final CharSequence text) {
        this.mText = text;
        // Empty or null input resets the size and clears the text at once, with no deferred work.
        if (TextUtils.isEmpty(text)) {
            mTextSize = mOriginalTextSize;
            setText("");
            return;
        }
        // Skips re-fitting when the exact text is already shown.
        if (TextUtils.equals(text, getText())) return;
        post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted task because before layout getWidth() is 0.
                int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

                // 可用宽度不合实际情况（<=0）时，不执行下面的处理逻辑
                if (maxWidth <= 0){
                    return;
                }

                Paint paint = getPaint();

                // Each fit restarts from the original size, so a longer earlier text does not keep
                // this one small.
                paint.setTextSize(mOriginalTextSize);
                mTextSize = mOriginalTextSize;

                // 文字宽度超出可用宽度时逐步缩小字号，直到能放进TextView为止
                while (!(paint.measureText(text.toString()) < maxWidth)) {
                    // The step is 0.5sp converted to pixels; at a scale of 3px per sp each pass
                    // removes 1.5px.
                    mTextSize -= sp2px(DELTA_SIZE);
                    if (mTextSize < 0){
                        // If the size drops below zero the text still does not fit, so it is left
                        // unset rather than drawn.
                        return;
                    }
                    paint.setTextSize(mTextSize);
                }

                // The size was applied straight to the Paint, not through setTextSize, so this
                // draws with the reduced size.
                setText(text);
            }
        });
    }

    /**
     * sp 2 px
     */
    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

}
