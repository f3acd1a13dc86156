/*
 * Binds MerchantCouponListFragment's two RecyclerViews and its TabLayout from the inflated view by
 * id, and clears them again on unbind. findRequiredViewAsType throws when a view is missing or has
 * the wrong type, so a layout without these ids fails at bind time rather than later.
 */
package com.hikvision.park.merchant.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.datong.R;

public class MerchantCouponListFragment_ViewBinding implements Unbinder {
  private MerchantCouponListFragment target;

  @UiThread
  public MerchantCouponListFragment_ViewBinding(MerchantCouponListFragment target, View source) {
    this.target = target;

    target.mGivableCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.givable_coupon_list_recycler_view, "field 'mGivableCouponListRecyclerView'", RecyclerView.class);
    target.mPurchasableCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.purchasable_coupon_list_recycler_view, "field 'mPurchasableCouponListRecyclerView'", RecyclerView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    MerchantCouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first makes any second unbind call fail at the check above.
    this.target = null;

    target.mGivableCouponListRecyclerView = null;
    target.mPurchasableCouponListRecyclerView = null;
    target.mTabs = null;

  }

}
