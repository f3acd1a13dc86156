/*
 * Draws a standard KeyboardView, then covers each key that is not allowed at the current plate
 * position with a half-transparent white rectangle. setPlate stores the text typed so far,
 * isKeyHighlighted decides for each key code, and onDraw applies that decision to every key on
 * each redraw.
 */
package com.hikvision.park.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 车牌输入键盘，按已输入的车牌置灰当前位置不可输入的按键
 */
public class PlateKeyboardView extends KeyboardView {

    private final Paint disabledPaint = new Paint();

    private String plate = "";

    public PlateKeyboardView(Context context, AttributeSet attrs) {
        // 0 would leave the keys without the framework's keyboard style (no key background)
        super(context, attrs);
        disabledPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    public PlateKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disabledPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    /**
     * 设置已输入的车牌
     *
     * @param plate      车牌，null 表示未输入
     * @param plateColor 车牌颜色
     */
    public void setPlate(String plate, int plateColor) {
        // Stored as an empty string for null, so the length check in isKeyHighlighted never sees
        // null.
        this.plate = plate == null ? "" : plate;
    }

    /**
     * 按键在当前位置是否不可输入：车牌不含字母 I、O，第二位只能是字母
     */
    public boolean isKeyHighlighted(int primaryCode) {
        // Negative codes are treated as allowed, so they are never greyed out.
        if (primaryCode < 0) {
            return false;
        }
        if (primaryCode == 'I' || primaryCode == 'O') {
            return true;
        }
        // Digits are blocked only while exactly one character is typed: with plate "A", key '5'
        // returns true, while with "" or "AB" it returns false.
        return plate.length() == 1 && Character.isDigit(primaryCode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes.length > 0 && isKeyHighlighted(key.codes[0])) {
                // Key coordinates are relative to the keyboard, so the view's padding is added to
                // line the overlay up with the drawn key.
                canvas.drawRect(key.x + getPaddingLeft(), key.y + getPaddingTop(),
                        key.x + key.width + getPaddingLeft(), key.y + key.height + getPaddingTop(),
                        disabledPaint);
            }
        }
    }
}
