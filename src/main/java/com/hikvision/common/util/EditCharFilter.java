/*
 * Input filter that rejects an entire inserted chunk if it contains any forbidden substring; the
 * default set is slash, newline, angle brackets and space.
 */
package com.hikvision.common.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EditCharFilter implements InputFilter{
    private static final String[] ILLEGAL_CHAR = {"/", "\n", "<", ">", " "};
    private String[] mChars;

    public EditCharFilter() {
        mChars = ILLEGAL_CHAR;
    }

    public EditCharFilter(String[] chars) {
        this.mChars = chars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null array disables filtering.
        if (mChars == null) return null;
        for (int i=0; i<mChars.length; ++i) {
            // Tests the whole source text, so a paste containing one forbidden character is
            // dropped entirely rather than stripped.
            if (source.toString().contains(mChars[i])) {
                // Returning "" replaces the insertion with nothing; null keeps it unchanged.
                return "";
            }
        }
        return null;
    }
}
