/*
 * Binds the two views of the fee-refresh layout to a RefreshStubView holder and releases them
 * again. The constructor looks up both ids in the given source view and throws at once if either
 * is missing or has the wrong type. unbind clears both fields and may run only once.
 */
package com.hikvision.park.park;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class ParkRecordDetailFragment$RefreshStubView_ViewBinding implements Unbinder {
  private ParkRecordDetailFragment.RefreshStubView target;

  @UiThread
  public ParkRecordDetailFragment$RefreshStubView_ViewBinding(ParkRecordDetailFragment.RefreshStubView target,
      View source) {
    this.target = target;

    target.mParkingFeeErrorTv = Utils.findRequiredViewAsType(source, R.id.parking_fee_error_tv, "field 'mParkingFeeErrorTv'", TextView.class);
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_bill_btn, "field 'mRefreshButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkRecordDetailFragment.RefreshStubView target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingFeeErrorTv = null;
    target.mRefreshButton = null;
  }
}
