/*
 * Edit field for a six-character berth number, drawn as a row of equal cells separated by vertical
 * lines, one character centred in each. onDraw computes the cell width first, then draws the outer
 * border, the dividers, a highlight on the cell being filled, and the characters, all with one
 * shared Paint whose colour and style each step sets. The normal text and cursor are not drawn,
 * and the caret is pinned to the end so input only grows or shrinks from the right.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.hikvision.common.R;

/**
 * 车位编号
 */

public class BerthNumberEditText extends AppCompatEditText {

    /** 画笔工具 */
    private Paint mPaint;
    /** 车位号位数长度，规定长度：6 */
    private int mBerthNumberLength = 6;
    /** 格子的宽度(px) */
    private float mGridRectWidth;
    /** 背景颜色 */
    private int mBgColor;
    /** 分割线颜色 */
    private int mDivisionLineColor;
    /** 分割线宽度(px) */
    private float mDivisionLineSize = 0.5f;
    /** 当前输入框焦点框颜色 */
    private int mFocusStrokeColor;

    public BerthNumberEditText(Context context) {
        this(context, null);
    }

    public BerthNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Border and dividers share one default colour until attributes override them.
        mDivisionLineColor = mBgColor = getResources().getColor(R.color.edit_view_stroke_color);
        mFocusStrokeColor = getResources().getColor(R.color.colorAccent);
        initPaint();
        // The Paint is created before attributes are read, though attributes only affect sizes and
        // colours used later in onDraw.
        initAttributeSet(context, attrs);
        // The real cursor is hidden; the focus cell drawn in onDraw marks the input position
        // instead.
        setCursorVisible(false);
    }

    public int getRequiredLength() {
        return mBerthNumberLength;
    }

    private void drawBerthNumber(Canvas canvas){
        // Draws only as many cells as there are characters, leaving later cells blank.
        int length = getText().length();

        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        mPaint.setStyle(Paint.Style.FILL);
        String textStr = getText().toString();
        RectF rectF = new RectF(mDivisionLineSize, mDivisionLineSize, getWidth() - mDivisionLineSize, getHeight() - mDivisionLineSize);
        for (int i = 0; i < length; i++) {
            // Cell centre: with line width 1 and cell width 100, character 0 is centred at x = 0 +
            // 0 + 50 + 1 = 51 and character 1 at 1 + 100 + 50 + 1 = 152.
            float startX = (mDivisionLineSize * i + mGridRectWidth * i) + mGridRectWidth / 2 + mDivisionLineSize;
            // 让texts居中
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
            // 文字在格子内垂直居中的基线纵坐标
            float startY = (rectF.bottom + rectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0F;
            canvas.drawText(textStr.substring(i, i + 1), startX, startY, mPaint);
        }
    }

    private int dip2px(float dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    private void initAttributeSet(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BerthNumberEditText);
        // Both sizes are truncated to whole pixels, and the default of 0.5 is converted from dp
        // first.
        mDivisionLineSize = (int) typedArray.
                getDimension(R.styleable.BerthNumberEditText_bgSize, dip2px(mDivisionLineSize));
        // Written after bgSize, so divisionLineSize takes precedence when both are set.
        mDivisionLineSize = (int) typedArray.getDimension(R.styleable.BerthNumberEditText_divisionLineSize, mDivisionLineSize);
        mBgColor = typedArray.getColor(R.styleable.BerthNumberEditText_bgColor, mBgColor);
        mDivisionLineColor = typedArray.getColor(R.styleable.BerthNumberEditText_divisionLineColor, mDivisionLineColor);
        typedArray.recycle();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    private void drawBg(Canvas canvas){
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDivisionLineSize);
        canvas.drawRect(new RectF(mDivisionLineSize,
                mDivisionLineSize,
                getWidth() - mDivisionLineSize,
                getHeight() - mDivisionLineSize), mPaint);
    }

    private void drawDivisionLine(Canvas canvas){
        mPaint.setStrokeWidth(mDivisionLineSize);
        mPaint.setColor(mDivisionLineColor);
        for (int i = 0; i < mBerthNumberLength - 1; i++) {
            float startX = (mDivisionLineSize * (i + 1) + mGridRectWidth * (i + 1)) + mDivisionLineSize;
            float startY = mDivisionLineSize;
            float stopX = startX;
            float stopY = getHeight() - mDivisionLineSize;
            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        }
    }

    private void drawFocusRect(Canvas canvas){
        int currentTextLength = length();
        // Once all six characters are entered the highlight stays on the last cell rather than
        // moving past the edge.
        if (currentTextLength >= mBerthNumberLength){
            currentTextLength = mBerthNumberLength - 1;
        }
        mPaint.setColor(mFocusStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDivisionLineSize);
        float left = mGridRectWidth * currentTextLength + mDivisionLineSize * (currentTextLength + 1);
        RectF rectF;
        // The last cell omits the extra line width so its right edge does not overlap the outer
        // border.
        if (currentTextLength == mBerthNumberLength - 1){
            rectF = new RectF(left, mDivisionLineSize,
                       left + mGridRectWidth,
                            getHeight() - mDivisionLineSize);
        }else {
            rectF = new RectF(left, mDivisionLineSize,
                       left + mGridRectWidth + mDivisionLineSize,
                       getHeight() - mDivisionLineSize);
        }
        canvas.drawRect(rectF, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Cell width is what remains after seven line widths, split six ways: a 607px width with
        // 1px lines gives 100px cells. It must be set before the draw calls below, which all read
        // it.
        mGridRectWidth = (float) (width - (mBerthNumberLength + 1) * mDivisionLineSize) / mBerthNumberLength;
        drawBg(canvas);
        drawDivisionLine(canvas);
        drawFocusRect(canvas);
        // Drawn last so the characters sit above the border and highlight; super.onDraw is not
        // called, so the EditText's own text never appears.
        drawBerthNumber(canvas);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        if (hasFocus()) {
            // Forces the caret to the end while focused, so characters can only be added or
            // removed from the right.
            setSelection(getText().toString().length());
        }
    }
}
