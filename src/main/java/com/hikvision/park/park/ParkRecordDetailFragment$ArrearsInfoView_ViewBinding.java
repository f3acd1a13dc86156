/*
 * Binds the arrears total text view of a ParkRecordDetailFragment.ArrearsInfoView: the constructor
 * finds it by id in the source view and stores it on the target, and unbind clears both the field
 * and the stored target.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class ParkRecordDetailFragment$ArrearsInfoView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.ArrearsInfoView target;

  @UiThread
  public ParkRecordDetailFragment$ArrearsInfoView_ViewBinding(
      ParkRecordDetailFragment.ArrearsInfoView target, View source) {
    this.target = target;

    target.mTotalArrearsTv = Utils.findRequiredViewAsType(source, R.id.total_arrears_tv, "field 'mTotalArrearsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.ArrearsInfoView target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalArrearsTv = null;
  }
}
