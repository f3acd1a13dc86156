/*
 * Connects RechargeOrderCheckFragment's annotated view fields and click handler to the views in
 * its inflated layout, and undoes all of it in unbind.
 */
package com.hikvision.park.recharge.checkorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class RechargeOrderCheckFragment_ViewBinding implements Unbinder {
  private RechargeOrderCheckFragment target;

  private View confirmView;

  @UiThread
  public RechargeOrderCheckFragment_ViewBinding(final RechargeOrderCheckFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field for that error message.
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'mStateImg'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mRechargeAmountTv = Utils.findRequiredViewAsType(source, R.id.recharge_amount_tv, "field 'mRechargeAmountTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    // The button is kept so that unbind can remove its click listener.
    confirmView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOrderCheckFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStateTv = null;
    target.mRechargeAmountTv = null;
    target.mConfirmBtn = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
