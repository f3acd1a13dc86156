/*
 * Drives a custom on-screen plate keyboard bound to an EditText in the activity. The constructor
 * finds the PlateKeyboardView by id, shows the province layout and routes key presses to
 * onKeyPressed. That method edits the text at the cursor and switches between the province,
 * number/letter and special-character layouts according to what was typed. This class holds the
 * plate colour and the WJ input mode and mirrors them to the field when it is a PlateNumEditText.
 * suppressSystemKeyboard keeps the system input method closed, and show and hide toggle the view.
 */
package com.hikvision.park.common.user;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.widget.PlateKeyboardView;
import com.hikvision.park.datong.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于添加车牌或者编辑车牌时的键盘显示，实现车牌的输入，可编辑。
 */
public class PlateKeyboardController {

    private android.app.Activity activity;
    private EditText editText;

    /**
     * Found in the activity's layout by R.id.keyboard_view during construction, so that view must
     * already be inflated.
     */
    private PlateKeyboardView keyboardView;

    /**
     * 键盘
     */
    private Keyboard provinceKeyboard;
    /**
     * Each layout is built the first time it is shown and then reused. onKeyPressed and
     * showSpecialKeyboard compare layouts by identity.
     */
    private Keyboard specialKeyboard;
    private Keyboard numberKeyboard;
    /**
     * The two-argument constructor sets -1. The colour is passed to the view with every plate
     * update.
     */
    private int plateColor = -1;
    /**
     * Set by the WJ key. It makes delete remove "WJ" as one unit and return to the province
     * layout, and it is cleared only once the field is empty or show resets the input.
     */
    private boolean wjInputMode;

    /**
     * 构造
     *
     * @param activity 上下文
     * @param editText 输入框
     */
    public PlateKeyboardController(Activity activity, EditText editText) {
        this(activity, editText, -1);
    }

    public PlateKeyboardController(Activity activity, EditText editText, int plateColor) {
        this.activity = activity;
        this.editText = editText;
        this.plateColor = plateColor;

        initKeyboard();
    }

    private void initKeyboard() {
        keyboardView = (PlateKeyboardView) activity.findViewById(R.id.keyboard_view);
        // Null shows the province layout with no plate text yet.
        showProvinceKeyboard(null, plateColor);

        // 设置KeyboardView
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                onKeyPressed(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
    }

    private void onKeyPressed(int primaryCode) {
        // Keys that the view reports as highlighted are ignored entirely.
        if (keyboardView.isKeyHighlighted(primaryCode)) {
            return;
        }
        Editable editable = editText.getText();
        // Insertions and deletions happen at the selection start, which is not always the end of
        // the text.
        int start = editText.getSelectionStart();
        switch (primaryCode) {
            case -101: // WJ 键
                // WJ mode is set before "WJ" is inserted. The view is then given the new plate
                // while the current layout stays.
                setWjInputMode(true);
                editable.insert(start, "WJ");
                keyboardView.setPlate(editable.toString(), plateColor);
                keyboardView.postInvalidate();
                break;
            case -202: // 切换到省份键盘
                showProvinceKeyboard(editable.toString(), plateColor);
                break;
            case -102: // 切换到字母数字键盘
                showNumberKeyboard(editable.toString(), plateColor);
                break;
            case -201: // 切换特殊字符键盘
                showSpecialKeyboard(editable.toString(), plateColor);
                break;
            case -3: // 删除键
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Two characters are removed when the cursor is right after "WJ" in WJ
                        // mode, or when it is at the end and the text contains the emergency
                        // string; otherwise one character is removed. For example, text "WJ" with
                        // the cursor at 2 in WJ mode empties the field.
                        editable.delete(start == 2 && wjInputMode ||
                                start == editable.length() && editable.toString().contains(activity.getString(R.string.emergency))
                                ? start - 2 : start - 1, start);
                    }
                    // The province layout returns when the field is empty, or when only "WJ" is
                    // left in WJ mode. WJ mode is cleared only in the empty case. Any other
                    // remaining text shows the number/letter layout.
                    if (editable.length() == 0 || wjInputMode && editable.length() == 2) {
                        if (editable.length() == 0) {
                            setWjInputMode(false);
                        }
                        showProvinceKeyboard(editable.toString(), plateColor);
                    } else {
                        showNumberKeyboard(editable.toString(), plateColor);
                    }
                }
                break;
            case -305: // 特殊字符键
            case -302:
            case -301:
            case -303:
            case -304:
                // Special keys insert a whole label string from resources instead of the key code,
                // then return to the number/letter layout.
                editable.insert(start, getSpecialKeyLabel(primaryCode));
                showNumberKeyboard(editable.toString(), plateColor);
                break;
            default:
                // Any other key code is inserted as the character itself. A Chinese character,
                // which comes from the province layout, moves on to the number/letter layout. Any
                // other character updates the plate and closes the special layout if it is open.
                String text = Character.toString((char) primaryCode);
                editable.insert(start, text);
                if (!StringUtils.isChineseString(text)) {
                    keyboardView.setPlate(editable.toString(), plateColor);
                    if (keyboardView.getKeyboard() == specialKeyboard) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.postInvalidate();
                    }
                } else {
                    showNumberKeyboard(editable.toString(), plateColor);
                }
                break;
        }
    }

    private void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setPlateColor(plateColor);
        }
    }

    private void setWjInputMode(boolean wjInputMode) {
        this.wjInputMode = wjInputMode;
        if (editText instanceof PlateNumEditText) {
            ((PlateNumEditText) editText).setWJInputMode(wjInputMode);
        }
    }

    /**
     * 展示字母和数字键盘
     *
     * @param plate 已经输入的车牌
     */
    private void showNumberKeyboard(String plate, int plateColor) {
        if (numberKeyboard == null) {
            numberKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters);
        }
        // 设置车牌
        keyboardView.setPlate(plate, plateColor);
        // 设置KeyboardView
        keyboardView.setKeyboard(numberKeyboard);
    }

    /**
     * 展示省份简称键盘
     *
     * @param plate 展示的车牌号
     */
    private void showProvinceKeyboard(String plate, int plateColor) {
        if (provinceKeyboard == null) {
            provinceKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.province_abbreviation);
        }
        keyboardView.setPlate(plate, plateColor);
        keyboardView.setKeyboard(provinceKeyboard);
    }

    private void showSpecialKeyboard(String plate, int plateColor) {
        if (specialKeyboard == null) {
            specialKeyboard = new Keyboard(activity.getApplicationContext(), R.xml.number_or_letters_with_special_keys);
        }
        keyboardView.setPlate(plate, plateColor);

        // Pressing the special key again while this layout is shown toggles back to the
        // number/letter layout.
        if (keyboardView.getKeyboard() == specialKeyboard) {
            keyboardView.setKeyboard(numberKeyboard);
        } else {
            keyboardView.setKeyboard(specialKeyboard);
        }
    }

    /**
     * Called only for the five special key codes that onKeyPressed sends here.
     */
    private CharSequence getSpecialKeyLabel(int primaryCode) {
        int labelId = 0;
        switch (primaryCode) {
            case -301:
                labelId = R.string.hk_short;
                break;
            case -302:
                labelId = R.string.macau_short;
                break;
            case -303:
                labelId = R.string.xue;
                break;
            case -304:
                labelId = R.string.jing;
                break;
            case -305:
                labelId = R.string.emergency;
                break;
        }
        return activity.getString(labelId);
    }

    public void hide() {
        keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the soft keyboard for the window, then stops the EditText from opening it on focus. On
     * API 16 and above this uses setShowSoftInputOnFocus, and on 14 to 15
     * setSoftInputShownOnFocus, both called by reflection. Below 14, or when the reflective call
     * throws, it falls back to input type TYPE_NULL.
     */
    public void suppressSystemKeyboard() {
        // 修改InputType，使系统虚拟键盘不显示
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        } else {
            methodName = null;
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }

    /**
     * With resetInput true, the colour is stored and pushed to the field, WJ mode is cleared and
     * the empty province layout is shown; the field's text itself is not cleared. With false, only
     * the visibility changes.
     */
    public void show(boolean resetInput, int plateColor) {
        if (resetInput) {
            setPlateColor(plateColor);
            setWjInputMode(false);
            showProvinceKeyboard(null, plateColor);
        }
        keyboardView.setVisibility(View.VISIBLE);
    }
}
