/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager obtained from
 * the view's context.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 关闭键盘事件
     */
    public static void closeKeyboard(EditText et){
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is addressed by the view's window token, and flag 0 imposes no condition on how
        // the keyboard was shown.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     *
     */
    public static void openKeyboard(EditText et){
        Context context = et.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        // Being a toggle, this second forced request's effect depends on whether the keyboard is
        // already visible after showSoftInput.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
