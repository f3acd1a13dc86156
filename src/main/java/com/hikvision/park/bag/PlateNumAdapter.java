/*
 * Supplies plate-number cells for a grid, with each cell showing one string in a fixed text color
 * and background. For plate color 1, the list is padded with empty strings so the last row is
 * filled. The empty cells are shown disabled.
 */
package com.hikvision.park.bag;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.hikvision.common.base.BaseListAdapter;
import com.hikvision.common.base.ViewHolder;
import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.datong.R;

import java.util.ArrayList;
import java.util.List;

public class PlateNumAdapter extends BaseListAdapter<String> {

    private final int backgroundRes;
    private final int textColor;

    public PlateNumAdapter(Context context, List<String> list, int layoutId, int plateColor, int plateLen,
                           int backgroundRes, @ColorInt int textColor) {
        super(context, padList(list, plateLen, plateColor), layoutId);
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    private static List<String> padList(List<String> p, int plateLen, int plateColor) {
        if (!p.isEmpty() && plateColor == 1) {
            // For example, 10 items with plateLen 4 give rem 2; two blanks go in at index 8,
            // giving 12 items whose last row is blank, blank, item 9, item 10.
            int rem = p.size() % plateLen;
            if (rem != 0) {
                // insert blanks in front of the incomplete last row so it fills a whole row
                List<String> ret = new ArrayList<>(p);
                for (int i = 0; i < plateLen - rem; i++) {
                    ret.add(ret.size() - rem, "");
                }
                return ret;
            }
        }
        return p;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String plateNo) {
        PlateNumTextView plateNumTextView = viewHolder.getView(R.id.plate_no_tv);
        plateNumTextView.setText(plateNo);
        plateNumTextView.setTextColor(textColor);
        plateNumTextView.setBackgroundResource(backgroundRes);
        // Padding cells are empty strings, so they are shown disabled.
        plateNumTextView.setEnabled(!TextUtils.isEmpty(plateNo));
    }
}
