/*
 * Caps the edited text at a maximum length by truncating each insertion to the room left.
 */
package com.hikvision.common.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EditSizeFilter implements InputFilter{

    private int mMax;

    public EditSizeFilter(int max) {
        this.mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is max minus the length that survives the replacement; with max 10, dest
        // length 8 and 2 chars replaced, keep = 10 - 6 = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // With keep 4, inserting "abcdef" yields "abcd".
            return source.subSequence(start, start + keep);
        }
    }
}
