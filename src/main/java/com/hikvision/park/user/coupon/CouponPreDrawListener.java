/*
 * Decides, once per registration and just before the next draw, whether a coupon row's parking
 * name fits on one line. If it does not fit, the row shows the arrow and becomes tappable. A tap
 * then hands this listener to CouponArrowClickListener, which reads the view and holder kept here.
 */
package com.hikvision.park.user.coupon;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

class CouponPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TextView view;
    /**
     * Full unwrapped width of the parking name in pixels, measured in bindCouponItem.
     */
    final float textWidth;
    final ViewHolder holder;

    CouponPreDrawListener(UserCouponListFragment fragment, TextView view, float textWidth, ViewHolder holder) {
        this.view = view;
        this.textWidth = textWidth;
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first means this check runs only for the draw that follows the bind.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // 停车场名称一行能放下时不显示展开箭头
        if (view.getMeasuredWidth() >= textWidth) {
            holder.setVisible(R.id.arrow_img, false);
            holder.getView(R.id.parking_scope_layout).setClickable(false);
        } else {
            holder.setVisible(R.id.arrow_img, true);
            holder.getView(R.id.parking_scope_layout).setClickable(true);
            holder.setOnClickListener(R.id.parking_scope_layout, new CouponArrowClickListener(this));
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
