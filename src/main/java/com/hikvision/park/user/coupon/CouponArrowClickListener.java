/*
 * Toggles the parking-name TextView between one line and wrapped text when its row is tapped. The
 * arrow image flips with it: up when expanded, down when collapsed.
 */
package com.hikvision.park.user.coupon;

import android.view.View;

import com.hikvision.park.datong.R;

class CouponArrowClickListener implements View.OnClickListener {
    final CouponPreDrawListener preDrawListener;

    CouponArrowClickListener(CouponPreDrawListener listener) {
        preDrawListener = listener;
    }

    @Override
    public void onClick(View v) {
        int arrowDrawable;
        // The current line count decides the direction. A one-line layout is expanded. Anything
        // longer is collapsed back to a single line.
        if (preDrawListener.view.getLayout().getLineCount() == 1) {
            preDrawListener.view.setSingleLine(false);
            arrowDrawable = R.drawable.arrow_up_black;
        } else {
            preDrawListener.view.setSingleLine(true);
            arrowDrawable = R.drawable.arrow_down_black;
        }
        preDrawListener.holder.setImageResource(R.id.arrow_img, arrowDrawable);
    }
}
