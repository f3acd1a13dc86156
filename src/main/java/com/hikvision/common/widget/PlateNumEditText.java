/*
 * Draws a licence-plate entry box as a row of 7 or 8 bordered cells and replaces the EditText's
 * own text drawing, placing each typed character in its own cell. onDraw first recomputes the cell
 * width from the view width and plate colour. It then draws the outline, the division lines, a
 * highlighted box on the next cell to fill, and finally the characters. The character step also
 * reports the text, and whether every cell is filled, to the listener. White plates use one
 * unbroken row; all other colours leave a gap after the second cell, and new-energy plates have 8
 * cells.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.hikvision.common.R;
import com.hikvision.common.util.DensityUtils;

/**
 * 车牌号输入框
 */
public class PlateNumEditText extends AppCompatEditText {

  /**
   * Plate colour codes held in mPlateColor; only WHITE_PLATE (no gap, 8-character limit) and
   * NEW_ENERGY_PLATE (8 cells) change the layout, and every other value draws 7 cells with the
   * gap.
   */
  public static final int UNKNOWN = -1;
  public static final int OTHER_PLATE = 0;
  public static final int BLUE_PLATE = 1;
  public static final int YELLOW_PLATE = 2;
  public static final int BLACK_PLATE = 3;
  public static final int WHITE_PLATE = 4;
  public static final int NEW_ENERGY_PLATE = 5;
  /**
   * 背景色
   */
  private int mBorderLineColor;
  /**
   * 分隔线颜色
   */
  private int mDivisionLineColor;
  /**
   * 边框大小
   */
  private float mBorderLineSize;
  /**
   * 背景圆角
   */
  private float mBgCorner;
  /**
   * 分隔线大小
   */
  private float mDivisionLineSize;
  /**
   * 画笔
   */
  private Paint mPaint;
  /**
   * Width of one cell in pixels, recomputed at the start of every onDraw and read by all the
   * drawing helpers.
   */
  private float mGridRectWidth;
  /**
   * 选中样式颜色
   */
  private int mFocusGridLineColor;

  /**
   * Width of the gap between the second and third cells, in dp; it is converted with dip2px each
   * time it is used.
   */
  private int mGap = 12;
  private PlateNumChangeListener mPlateNumChangeListener;
  private float mDefaultTextSize;
  /**
   * When true on a white plate, a leading WJ counts as one cell for focus and drawing.
   */
  private boolean mIsWJInputMode = false;
  /**
   * 车牌颜色
   */
  private int mPlateColor;


  public PlateNumEditText(Context context) {
    this(context, null);
  }

  public PlateNumEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    mBorderLineColor = getResources().getColor(R.color.edit_view_stroke_color);
    // These sizes are dp values until initAttributeSet replaces them with pixels, taken either
    // from attributes or converted with dip2px.
    mBorderLineSize = 1.5f;
    mBgCorner = 0;
    mFocusGridLineColor = getResources().getColor(R.color.colorAccent);
    mDivisionLineColor = mBorderLineColor;
    mDivisionLineSize = 1.5f;

    initPaint();
    initAttributeSet(context, attrs);
    // Captured after the attributes are applied, so drawPlateNo can restore the normal size after
    // drawing the smaller two-character cells.
    mDefaultTextSize = getTextSize();

    //隐藏光标
    setCursorVisible(false);
  }

  /**
   * Converts dp to pixels for the current display and truncates toward zero; for example, 12 dp at
   * density 3 gives 36.
   */
  private int dip2px(float dipValue) {
    Resources r = getResources();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
        r.getDisplayMetrics());
    return (int) px;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Subtracts the division lines inside the groups (gridCount-2 with a gap, gridCount-1
    // without), the outline strokes (4 for two boxes, 2 for one) and the gap, then splits the rest
    // evenly. With width 400, 7 cells, 3 px lines and a 36 px gap: (400 - (15 + 12) - 36) / 7 ≈
    // 48.1.
    mGridRectWidth =
        (getWidth() - ((getGridCount() - (hasGap() ? 2 : 1)) * mDivisionLineSize +
            (hasGap() ? 4 : 2) * mBorderLineSize) - (hasGap() ? dip2px(mGap) : 0))
            / getGridCount();
    // The focus box is stroked after the division lines so it covers them, and the text is drawn
    // last.
    drawBg(canvas);
    drawDivisionLine(canvas);
    drawFocusRect(canvas);
    drawPlateNo(canvas);
  }

  /**
   * 是否中间有空隙（白牌没有空隙）
   */
  private boolean hasGap() {
    return mPlateColor != WHITE_PLATE;
  }

  /**
   * 获取格子数量
   */
  private int getGridCount() {
    return mPlateColor == NEW_ENERGY_PLATE ? 8 : 7;
  }

  /**
   * 画外边框
   */
  private void drawBg(Canvas canvas) {

    mPaint.setColor(mBorderLineColor);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(mBorderLineSize);

    RectF rectF;
    if (hasGap()) {
      // The left box spans the first two cells and the line between them.
      rectF = new RectF(mBorderLineSize, mBorderLineSize,
          mBorderLineSize + 2 * mGridRectWidth + mDivisionLineSize, getHeight() - mBorderLineSize);
      drawRect(canvas, rectF, mPaint);
      // The right box starts after the left box, the gap and two more border widths, and runs to
      // the right edge.
      rectF = new RectF(mBorderLineSize + 2 * mGridRectWidth + mDivisionLineSize
          + dip2px(mGap)
          + mBorderLineSize * 2, mBorderLineSize,
          getWidth() - mBorderLineSize, getHeight() - mBorderLineSize);
    } else {
      rectF = new RectF(mBorderLineSize, mBorderLineSize, getWidth() - mBorderLineSize,
          getHeight() - mBorderLineSize);
    }
    drawRect(canvas, rectF, mPaint);
  }


  private void drawDivisionLine(Canvas canvas) {
    mPaint.setStrokeWidth(mDivisionLineSize);
    mPaint.setColor(mDivisionLineColor);
    float startX = mBorderLineSize + mGridRectWidth;
    if (hasGap()) {
      //前两格
      canvas.drawLine(startX, mBorderLineSize, startX, getHeight() - mBorderLineSize, mPaint);
      //空出中间空隙
      int count = mPlateColor == NEW_ENERGY_PLATE ? 6 : 5;
      // The right group holds 5 cells (6 for new energy), so count-1 lines are drawn; line i sits
      // after i+1 cells and i earlier lines, measured from the group's left edge.
      for (int i = 0; i < count - 1; i++) {
        startX = 2 * mBorderLineSize + mDivisionLineSize + mGridRectWidth * 2
            + dip2px(mGap)
            + mBorderLineSize + i * mDivisionLineSize + (i + 1) * mGridRectWidth;
        canvas.drawLine(startX, mBorderLineSize, startX, getHeight() - mBorderLineSize, mPaint);
      }
    } else {

      int count = getGridCount();
      for (int i = 0; i < count - 1; i++) {
        // Line i sits after i+1 cells and i earlier lines.
        startX = mBorderLineSize + i * mDivisionLineSize + (i + 1) * mGridRectWidth;
        canvas.drawLine(startX, mBorderLineSize, startX, getHeight() - mBorderLineSize, mPaint);
      }
    }
  }

  private void drawRect(Canvas canvas, RectF bgRect, Paint paint) {
    // A zero radius gives square corners; drawFocusRect always uses square corners.
    if (mBgCorner == 0) {
      canvas.drawRect(bgRect, paint);
    } else {
      canvas.drawRoundRect(bgRect, mBgCorner, mBgCorner, paint);
    }
  }

  private void drawFocusRect(Canvas canvas) {
    int drawFocusPosition = getFocusGridPosition();
    mPaint.setColor(mFocusGridLineColor);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(mBorderLineSize);
    RectF rectF;
    if (hasGap()) {
      float left = 0;
      // Cells 0 and 1 sit in the left group; from cell 2 on, the left edge is measured from the
      // right group's start, adding one division line for each cell past cell 3.
      if (drawFocusPosition < 2) {
        left = drawFocusPosition * mGridRectWidth
            + mBorderLineSize;
      } else {
        left = 2 * mBorderLineSize + 2 * mGridRectWidth + mDivisionLineSize + dip2px(mGap)
            + mBorderLineSize + mGridRectWidth * (drawFocusPosition - 2)
            + (drawFocusPosition > 3 ? mDivisionLineSize * (drawFocusPosition - 3) : 0);
      }
      // The box is one cell wide, widened by a division line except on the first cell of each
      // group (cells 0 and 2).
      rectF = new RectF(left, mBorderLineSize, left + mGridRectWidth +
          ((drawFocusPosition == 0 || drawFocusPosition == 2) ? 0 : mDivisionLineSize),
          getHeight() - mBorderLineSize);
    } else {
      rectF = new RectF(
          mBorderLineSize + mGridRectWidth * drawFocusPosition
              + ((drawFocusPosition > 1) ? ((drawFocusPosition - 1) * mDivisionLineSize) : 0),
          mBorderLineSize,

          mBorderLineSize + mGridRectWidth * (drawFocusPosition + 1)
              + ((drawFocusPosition == 0) ? 0
              : ((drawFocusPosition > 1) ? ((drawFocusPosition) * mDivisionLineSize)
                  : mDivisionLineSize)),
          getHeight() - mBorderLineSize);
    }

    canvas.drawRect(rectF, mPaint);
  }

  /**
   * 获取选中格子
   */

  private int getFocusGridPosition() {
    // Returns the cell the next character would fill; for a blue plate, 3 characters give cell 3
    // and a full 7 are clamped to cell 6.
    int drawFocusPosition;
    CharSequence contentText = getText();
    String text = contentText.toString();
    int length = contentText.length();
    if (length == 0) {
      drawFocusPosition = 0;
    } else {
      drawFocusPosition = length;
      //白牌时
      if (mPlateColor == WHITE_PLATE) {
        // In WJ mode the two letters share one cell, so the position is length-1 and a full 8
        // characters maps to cell 6; for example, WJ123 gives cell 4.
        if (mIsWJInputMode) {
          //WJ两个字符占一格
          drawFocusPosition =
              length == 8 ? length - 2 : length - 1;
        } else {
          //包含应急字样时
          boolean contentEquals = text.contains(getResources().getString(R.string.emergency));
          // If the text contains the emergency string, the position is length-2; otherwise a full
          // 7 characters is clamped to cell 6.
          drawFocusPosition =
              contentEquals ? length - 2 : (length == getGridCount() ? length - 1 : length);
        }
      } else {
        drawFocusPosition =
            length == getGridCount() ? length - 1 : length;
      }
    }
    return drawFocusPosition;
  }

  private void initAttributeSet(Context context, AttributeSet attrs) {
    // Each attribute falls back to the dp default converted to pixels, or to the colour set in the
    // constructor.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlateNumEditText);

    // Sizes are cast to whole pixels.
    mDivisionLineSize = (int) typedArray
        .getDimension(R.styleable.PlateNumEditText_pDivisionLineSize,
            dip2px(mDivisionLineSize));
    mBorderLineSize =
        (int) typedArray.getDimension(R.styleable.PlateNumEditText_pBgSize, dip2px(mBorderLineSize));
    // The radius defaults to 0, which makes drawRect use square corners.
    mBgCorner = (int) typedArray.getDimension(R.styleable.PlateNumEditText_pBgCorner, 0);
    mBorderLineColor =
        typedArray.getColor(R.styleable.PlateNumEditText_pBgColor, mBorderLineColor);

    mDivisionLineColor =
        typedArray
            .getColor(R.styleable.PlateNumEditText_pDivisionLineColor, mDivisionLineColor);

    // Sets the plate colour directly and applies the matching input length filter, as
    // setPlateColor does.
    mPlateColor = typedArray.getInt(R.styleable.PlateNumEditText_plateColor, BLUE_PLATE);
    setInputLengthFilter(mPlateColor);
    typedArray.recycle();
  }

  private void initPaint() {
    // Uses the TextView's own paint, so colour, style and size set while drawing persist on it
    // between draws.
    mPaint = getPaint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
  }

  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
    // While the view has focus, every caret move is sent back to the end of the text, so typing
    // and deleting only happen at the tail and cells stay in character order.
    if (hasFocus()) {
      setSelection(getText().toString().length());
    }
  }

  private void drawPlateNo(Canvas canvas) {
    int length = length();
    // Empty text still notifies the listener with an empty, incomplete plate, and nothing is
    // drawn.
    if (length == 0) {
      if (mPlateNumChangeListener != null) {
        mPlateNumChangeListener.OnPlateNumChanged("", false);
      }
      return;
    }
    mPaint.setColor(getCurrentTextColor());
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setTextAlign(Paint.Align.CENTER);
    CharSequence contentText = getText();
    String text = contentText.toString();
    //整体背景矩形区域
    RectF bgRectF = new RectF(mBorderLineSize, mBorderLineSize, getWidth() - mBorderLineSize,
        getHeight() - mBorderLineSize);

    float offsetX = 0;
    float offsetY = 0;

    int gridCount = getGridCount();
    //白牌时WJ和结尾的应急字样各占两个字符，只画在一格中
    if (mPlateColor == WHITE_PLATE) {
      // recordSize counts the cells already used; it falls behind i once WJ has taken two
      // characters for one cell.
      int recordSize = 0;
      for (int i = 0; i < length; i++) {
        //WJ中的J已随W画出
        if (i == 1 && mIsWJInputMode && text.startsWith("WJ")) {
          continue;
        }
        // The suffix's last character was already drawn together with the one before it, so the
        // pass ends here.
        if (i == (length - 1) && text.endsWith(getResources().getString(R.string.emergency))) {
          return;
        }
        //WJ和应急字样用小号字体画在一格里
        int increase = 1;
        // A leading WJ or the emergency suffix is drawn as one 2-character substring at 20 sp;
        // every other character uses the default size.
        if ((i == 0 && mIsWJInputMode && text.startsWith("WJ")) || (i == (length
            - 2)
            && text.endsWith(getResources().getString(R.string.emergency)))) {
          mPaint.setTextSize(DensityUtils.sp2px(getResources(), 20));
          increase = 2;
        } else {
          mPaint.setTextSize(mDefaultTextSize);
        }
        // Centre of cell recordSize, counted along one unbroken row because white plates have no
        // gap.
        offsetX = mBorderLineSize + recordSize * mDivisionLineSize + (recordSize * mGridRectWidth)
            + mGridRectWidth / 2;
        // Baseline that centres the glyphs vertically in the inner rectangle, using the font's top
        // and bottom metrics.
        offsetY = (bgRectF.bottom + bgRectF.top - mPaint.getFontMetricsInt().bottom
            - mPaint.getFontMetricsInt().top) / 2;
        canvas.drawText(text.substring(i, i + increase), offsetX, offsetY, mPaint);
        // Once the last cell is filled, the listener gets the text drawn so far marked complete,
        // and input is capped at the current length. For example, in WJ mode WJ123456 puts WJ in
        // cell 0 and the digits in cells 1 to 6, so the pass ends here at i=7.
        if (recordSize == gridCount - 1) {
          if (mPlateNumChangeListener != null) {
            mPlateNumChangeListener.OnPlateNumChanged(text.substring(0, i + increase), true);
          }
          InputFilter[] filterC = new InputFilter[1];
          filterC[0] = new InputFilter.LengthFilter(length);
          setFilters(filterC);
          return;
        }
        // If the characters run out before the last cell, the 8-character limit is restored and
        // the text is reported as incomplete.
        if (i == (length - 1)) {
          InputFilter[] filterC = new InputFilter[1];
          filterC[0] = new InputFilter.LengthFilter(getDefaultMaxInputLength(WHITE_PLATE));
          setFilters(filterC);
          if (mPlateNumChangeListener != null) {
            mPlateNumChangeListener.OnPlateNumChanged(text, false);
          }
          return;
        }
        ++recordSize;
      }
    } else {
      mPaint.setTextSize(mDefaultTextSize);
      for (int i = 0; i < length; i++) {
        // The first two characters go in the left group; later ones are placed from the right
        // group's left edge, past the gap.
        if (i < 2) {
          offsetX = ((i) * mGridRectWidth)
              + mGridRectWidth / 2
              + mBorderLineSize
              + i * mDivisionLineSize;
        } else {
          offsetX = 2 * mBorderLineSize + 2 * mGridRectWidth + mDivisionLineSize + dip2px(mGap)
              + mBorderLineSize + (i - 2) * mGridRectWidth + (i - 2) * mDivisionLineSize
              + mGridRectWidth / 2;
        }
        offsetY = (bgRectF.bottom + bgRectF.top - mPaint.getFontMetricsInt().bottom
            - mPaint.getFontMetricsInt().top) / 2;
        canvas.drawText(text.substring(i, i + 1), offsetX, offsetY, mPaint);
        // The listener gets the whole text once per draw, marked complete only when it fills every
        // cell.
        if (i == length - 1) {
          if (mPlateNumChangeListener != null) {
            mPlateNumChangeListener.OnPlateNumChanged(text, i == (gridCount - 1));
          }
        }
      }
    }
  }

  public void setPlateNumChangeListener(PlateNumChangeListener plateNumChangeListener) {
    mPlateNumChangeListener = plateNumChangeListener;
  }

  public void setWJInputMode(boolean wjInputMode) {
    mIsWJInputMode = wjInputMode;
  }

  public void setPlateColor(int plateColor) {
    // The same colour returns early and keeps the text; a change clears the text and applies the
    // new length limit.
    if (mPlateColor == plateColor) {
      return;
    }

    mPlateColor = plateColor;
    setInputLengthFilter(plateColor);
    setText("");
    postInvalidate();
  }

  /**
   * Called from onDraw, so it fires on every redraw and not only when the text changes.
   */
  public interface PlateNumChangeListener {

    /**
     * 车牌号变化
     *
     * @param plateNum 车牌号
     * @param complete 是否输入完整的车牌号
     */
    void OnPlateNumChanged(String plateNum, boolean complete);
  }

  /**
   * Allows 8 characters for white and new-energy plates and 7 for all other colours.
   */
  private int getDefaultMaxInputLength(int plateColor) {
    //白牌和新能源
    return plateColor == WHITE_PLATE || plateColor == NEW_ENERGY_PLATE ? 8 : 7;
  }

  private void setInputLengthFilter(int plateColor) {
    // Replaces all existing filters with this single length filter.
    InputFilter[] filterC = new InputFilter[1];
    filterC[0] = new InputFilter.LengthFilter(getDefaultMaxInputLength(plateColor));
    setFilters(filterC);
  }
}
