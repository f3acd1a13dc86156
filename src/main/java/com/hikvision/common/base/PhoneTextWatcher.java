/*
 * Reformats the field after each edit: it strips spaces, inserts one before the 4th and 8th
 * characters, writes the result back with setText, and places the cursor after the same number of
 * digits as before.
 */
package com.hikvision.common.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化：按 3 4 4 分组，组间插入空格，例如 "138 1234 5678"<br/>
 * 子类重写 afterTextChanged 时需先调用 super
 */
public abstract class PhoneTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public PhoneTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Removing spaces first makes the grouping depend only on the characters, so deleting or
        // pasting anywhere regroups the whole number.
        String digits = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: 13812345678 becomes "138 1234 5678"; input longer than 11 characters keeps
            // its extras after the second space without further breaks.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(text)) {
            // 按光标前的数字个数，在格式化后的文本中找到新的光标位置
            int selection = mEditText.getSelectionEnd();
            // With no selection the cursor goes to the end; otherwise digits left of the cursor
            // are counted. Example: text "1381" with the cursor at the end gives 4 digits, and the
            // loop stops at 5, right after the last 1 of "138 1".
            int digitsBefore = selection < 0 ? digits.length()
                    : text.substring(0, Math.min(selection, text.length())).replace(" ", "").length();
            int newSelection = 0;
            int counted = 0;
            while (newSelection < formatted.length() && counted < digitsBefore) {
                if (formatted.charAt(newSelection) != ' ') {
                    counted++;
                }
                newSelection++;
            }
            // 用 setText 而不是修改 Editable，数字键盘监听(DigitsKeyListener)作为过滤器会滤掉插入的空格；
            // setText 会再次触发本回调，此时文本已格式化，不再修改
            mEditText.setText(formatted);
            // Clamped to the new text length because the field's filters may have shortened what
            // setText stored.
            mEditText.setSelection(Math.min(newSelection, mEditText.length()));
        }
    }
}
