/*
 * Connects VehicleDetailFragment's annotated fields to the views of its inflated layout, and
 * routes clicks on the switch image, the notice image and the sort entry to their handlers. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. The
 * clicked views are kept so unbind can remove their listeners as well as clear the fields.
 */
package com.hikvision.park.user.vehicle.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.datong.R;

public class VehicleDetailFragment_ViewBinding implements Unbinder {
  private VehicleDetailFragment target;

  private View deductionChkImgView;

  private View deductionNoticeImgView;

  private View deductionSortTvView;

  @UiThread
  public VehicleDetailFragment_ViewBinding(final VehicleDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", AutoScalingTextView.class);
    // This view is both a bound field and a click source, so it is stored for unbind.
    view = Utils.findRequiredView(source, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkImg' and method 'onDeductionChkImgClicked'");
    target.mBalanceDeductionChkImg = Utils.castView(view, R.id.balance_deduction_chk_img, "field 'mBalanceDeductionChkImg'", ImageView.class);
    deductionChkImgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeductionChkImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_deduction_notice_img, "field 'mBalanceDeductionNoticeIv' and method 'onBalanceDeductionNoticeImgClicked'");
    target.mBalanceDeductionNoticeIv = Utils.castView(view, R.id.balance_deduction_notice_img, "field 'mBalanceDeductionNoticeIv'", ImageView.class);
    deductionNoticeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBalanceDeductionNoticeImgClicked();
      }
    });
    target.mBalanceAutoDeductionLayout = Utils.findRequiredViewAsType(source, R.id.balance_auto_deduction_layout, "field 'mBalanceAutoDeductionLayout'", RelativeLayout.class);
    target.mThirdAutoDeductionSortLayout = Utils.findRequiredViewAsType(source, R.id.third_auto_deduction_sort_layout, "field 'mThirdAutoDeductionSortLayout'", LinearLayout.class);
    // Only a click handler is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.third_auto_deduction_sort_tv, "method 'onDeductionSortTvClicked'");
    deductionSortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeductionSortTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDetailFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateNumTv = null;
    target.mBalanceDeductionChkImg = null;
    target.mBalanceDeductionNoticeIv = null;
    target.mBalanceAutoDeductionLayout = null;
    target.mThirdAutoDeductionSortLayout = null;

    // Removes each click listener so the views no longer reference the fragment.
    deductionChkImgView.setOnClickListener(null);
    deductionChkImgView = null;
    deductionNoticeImgView.setOnClickListener(null);
    deductionNoticeImgView = null;
    deductionSortTvView.setOnClickListener(null);
    deductionSortTvView = null;
  }
}
