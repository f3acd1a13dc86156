/*
 * Binds UnusableCouponListFragment's only view. The constructor finds the required RecyclerView in
 * the inflated layout and stores it in the fragment, and unbind clears that field.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class UnusableCouponListFragment_ViewBinding implements Unbinder {
  private UnusableCouponListFragment target;

  @UiThread
  public UnusableCouponListFragment_ViewBinding(UnusableCouponListFragment target, View source) {
    this.target = target;

    target.mUnusableListRecyclerView = Utils.findRequiredViewAsType(source, R.id.unusable_list_recycler_view, "field 'mUnusableListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnusableCouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mUnusableListRecyclerView = null;
  }
}
