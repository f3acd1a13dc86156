/*
 * Assigns and clears the fragment's RecyclerView field. The constructor finds
 * pay_record_list_recycler_view in the inflated view and fails if it is absent. unbind nulls the
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.hikvision.park.park.payrecord;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class PayRecordFragment_ViewBinding implements Unbinder {
  private PayRecordFragment target;

  @UiThread
  public PayRecordFragment_ViewBinding(PayRecordFragment target, View source) {
    this.target = target;

    target.mPayRecordListRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_record_list_recycler_view, "field 'mPayRecordListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayRecordListRecyclerView = null;
  }
}
