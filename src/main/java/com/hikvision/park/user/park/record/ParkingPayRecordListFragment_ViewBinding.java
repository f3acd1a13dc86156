/*
 * Binds ParkingPayRecordListFragment's list field to the required RecyclerView in the given source
 * view, with the field name in the failure message if the view is missing. unbind clears the field
 * and the stored fragment, and a second call throws IllegalStateException.
 */
package com.hikvision.park.user.park.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

/**
 * ParkingPayRecordListFragment_ViewBinding
 */
public class ParkingPayRecordListFragment_ViewBinding implements Unbinder {

  private ParkingPayRecordListFragment target;

  @UiThread
  public ParkingPayRecordListFragment_ViewBinding(ParkingPayRecordListFragment target,
      View source) {
    this.target = target;

    target.mParkingRecordListRv = Utils
        .findRequiredViewAsType(source, R.id.parking_record_list_rv, "field 'mParkingRecordListRv'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingPayRecordListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mParkingRecordListRv = null;
  }
}
