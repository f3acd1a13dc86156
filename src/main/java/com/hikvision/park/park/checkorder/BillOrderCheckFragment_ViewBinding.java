/*
 * Wires the ten view fields of BillOrderCheckFragment to views in the inflated layout and routes
 * clicks on the single, finish and variable buttons to onViewClicked. The three clickable views
 * are kept in their own fields, so unbind can detach their listeners after the fragment's fields
 * are cleared. Binding throws if a required view is missing or has the wrong type. Unbinding twice
 * throws because the target is dropped on the first call.
 */
package com.hikvision.park.park.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.park.datong.R;

public class BillOrderCheckFragment_ViewBinding implements Unbinder {
  private BillOrderCheckFragment target;

  /**
   * Held apart from the fragment's fields because those are nulled in unbind before the listeners
   * are removed.
   */
  private View singleBtnView;
  private View finishBtnView;
  private View variableBtnView;

  @UiThread
  public BillOrderCheckFragment_ViewBinding(final BillOrderCheckFragment target, View source) {
    this.target = target;

    View view;
    target.mStateDv = Utils.findRequiredViewAsType(source, R.id.state_dv, "field 'mStateDv'", SimpleDraweeView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mPayResultHintTv = Utils.findRequiredViewAsType(source, R.id.pay_result_hint_tv, "field 'mPayResultHintTv'", TextView.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    // One lookup serves both the button field and its click listener, and castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.single_btn, "field 'mSingleBtn' and method 'onViewClicked'");
    target.mSingleBtn = Utils.castView(view, R.id.single_btn, "field 'mSingleBtn'", Button.class);
    singleBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has finished handling the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDoubleBtnLayout = Utils.findRequiredViewAsType(source, R.id.double_btn_layout, "field 'mDoubleBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onViewClicked'");
    target.mFinishBtn = Utils.castView(view, R.id.finish_btn, "field 'mFinishBtn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.variable_btn, "field 'mVariableBtn' and method 'onViewClicked'");
    target.mVariableBtn = Utils.castView(view, R.id.variable_btn, "field 'mVariableBtn'", Button.class);
    variableBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mParkingInfoLayout = Utils.findRequiredViewAsType(source, R.id.parking_info_layout, "field 'mParkingInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillOrderCheckFragment target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateDv = null;
    target.mStateTv = null;
    target.mPayResultHintTv = null;
    target.mPlateNoTv = null;
    target.mParkNameTv = null;
    target.mSingleBtn = null;
    target.mDoubleBtnLayout = null;
    target.mFinishBtn = null;
    target.mVariableBtn = null;
    target.mParkingInfoLayout = null;

    // Removing the listeners stops them from calling onViewClicked on a fragment whose view fields
    // are already null.
    singleBtnView.setOnClickListener(null);
    singleBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    variableBtnView.setOnClickListener(null);
    variableBtnView = null;
  }
}
