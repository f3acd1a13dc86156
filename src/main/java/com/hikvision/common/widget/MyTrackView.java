/*
 * Draws a vertical A–Z index bar and reports which letter the finger is over. The constructor
 * reads styled attributes and derives a fixed row pitch from the measured height of "A".
 * dispatchTouchEvent maps the touch Y to a row with that pitch, stores it in choose and calls
 * invalidate. onDraw reads choose to draw that letter larger, bold and in the chosen colour. A
 * listener set through setTrackListener receives the letter on down and move, and "-1" on release.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.common.R;
import com.hikvision.common.util.DensityUtils;

public class MyTrackView extends View {
    private boolean showbg = false;
    private Paint paint = new Paint();
    //A-Z大写字母
    private String[] mTrackLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    //选中的字母index
    private int choose = -1;
    //滑动监听
    private OnTrackListener listener;

    private float letterSpacing;
    /**
     * Pixel height of the bounds of "A" at the normal text size, measured once in the constructor;
     * together with letterSpacing it sets the pitch of every row.
     */
    private int letterHeight;
    /**
     * Total height of all 26 rows, used by dispatchTouchEvent to turn a touch Y into a row index.
     */
    private int trackViewHeight;
    private int bgColor;
    private int letterColor;
    private int chosenLetterColor;
    private float letterSize;
    private float chosenLetterSize;

    private static final float DEFAULT_LETTER_SPACING = 4f;
    private static final int DEFAULT_LETTER_TEXT_SIZE = 12;
    private static final int DEFAULT_CHOSEN_LETTER_TEXT_SIZE = 14;

    public interface OnTrackListener {
        /**
         * @param s 滑动时的字母，抬起时为"-1"
         */
        void getTrackLetter(String s);
    }

    public MyTrackView(Context context) {
        this(context, null);
    }

    public MyTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTrackView,
                0, 0);
        letterSpacing = typedArray.getDimension(R.styleable.MyTrackView_textSpacing,
                DensityUtils.dp2px(getResources(), DEFAULT_LETTER_SPACING));
        bgColor = typedArray.getColor(R.styleable.MyTrackView_trackviewbg,
                Color.TRANSPARENT);
        letterColor = typedArray.getColor(R.styleable.MyTrackView_letterColor,
                Color.DKGRAY);
        chosenLetterColor = typedArray.getColor(R.styleable.MyTrackView_chosenletterColor,
                Color.BLACK);
        // The text-size defaults are passed as raw pixel values, while the spacing default above
        // is converted from dp.
        letterSize = typedArray.getDimension(R.styleable.MyTrackView_letterSize,
                DEFAULT_LETTER_TEXT_SIZE);
        chosenLetterSize = typedArray.getDimension(R.styleable.MyTrackView_chosenletterSize,
                DEFAULT_CHOSEN_LETTER_TEXT_SIZE);
        typedArray.recycle();

        Rect rect = new Rect();
        paint.setTextSize(letterSize);
        paint.getTextBounds(mTrackLetters[0], 0, 1, rect);
        letterHeight = rect.height();
        // The per-row pitch is truncated to whole pixels before multiplying: a height of 9 and a
        // spacing of 10.5 give 19 per row and 494 for 26 rows.
        trackViewHeight = mTrackLetters.length * ((int)(letterHeight + letterSpacing));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Rounds the touch to the nearest row. With trackViewHeight 520, a touch 30 px below the
        // top padding gives 30/520*26 = 1.5, plus 0.5 is 2, so index 2 ("C"). Touches past the
        // last row give 26 or more, which the range checks below ignore.
        final float y = event.getY();
        //计算手指停留在字母A-Z的index
        final int index =
            (int) ((y - getPaddingTop()) / trackViewHeight *
                    mTrackLetters.length + 0.5);
        // Touches above the first row, other than the release, are consumed without changing the
        // selection or notifying the listener.
        if (index < 0 && event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Down and move both select the row and notify; an index outside 0..25 keeps the previous
        // selection.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (index >= 0 && index < mTrackLetters.length) {
                    showbg = true;
                    choose = index;
                    //刷新onDraw，选中字母变粗至放大
                    invalidate();
                    if (listener != null) {
                        listener.getTrackLetter(mTrackLetters[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < mTrackLetters.length) {
                    showbg = true;
                    choose = index;
                    invalidate();
                    if (listener != null) {
                        listener.getTrackLetter(mTrackLetters[index]);
                    }
                }
                break;
            // Release always clears the highlight and sends "-1", even when the finger ends
            // outside the bar.
            case MotionEvent.ACTION_UP:
                showbg = false;
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.getTrackLetter("-1");
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when no such
        // resource id is found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 让字母view等间距分布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < mTrackLetters.length; index++) {
            //常规字母参数
            paint.setTextSize(letterSize);
            paint.setColor(letterColor);
            paint.setAntiAlias(true);
            // The centring width is measured at the normal size, before the chosen letter's larger
            // size is applied.
            float xPosition = paint.measureText(mTrackLetters[index]);

            //选中字母参数
            if (index == choose) {
                paint.setTextSize(chosenLetterSize);
                paint.setColor(chosenLetterColor);
                paint.setFakeBoldText(true);
            }
            // The baseline of row n is n times the unrounded pitch below the top padding.
            canvas.drawText(mTrackLetters[index], (getWidth() - xPosition) / 2,
                    (letterHeight + letterSpacing) * index +
                            getPaddingTop(), paint);
            // reset clears size, colour, anti-alias and fake-bold, so the next letter starts from
            // the normal style; that is why they are set again at the top of each pass.
            paint.reset();
        }
        super.onDraw(canvas);
    }

    public void setTrackListener(OnTrackListener onTrackListener) {
        this.listener = onTrackListener;
    }
}
