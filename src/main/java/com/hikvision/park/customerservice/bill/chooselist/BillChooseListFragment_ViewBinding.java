/*
 * Links BillChooseListFragment's mBillListRv to the bill_list_rv view when constructed, failing if
 * that view is absent or of another type. unbind clears that field and may run only once.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class BillChooseListFragment_ViewBinding implements Unbinder {
  private BillChooseListFragment target;

  @UiThread
  public BillChooseListFragment_ViewBinding(BillChooseListFragment target, View source) {
    this.target = target;

    target.mBillListRv = Utils.findRequiredViewAsType(source, R.id.bill_list_rv, "field 'mBillListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillChooseListFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillListRv = null;
  }
}
