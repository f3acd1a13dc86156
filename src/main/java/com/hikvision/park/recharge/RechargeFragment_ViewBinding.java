/*
 * Binds RechargeFragment's views for ButterKnife. The constructor looks up the four required views
 * by id and assigns them to the fragment's fields. It also routes clicks on bargain_detail_tv
 * through a debouncing listener to onBargainDetailTvClicked, and unbind undoes all of this once.
 */
package com.hikvision.park.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View bargainDetailView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mRechargePackageRv = Utils.findRequiredViewAsType(source, R.id.recharge_package_rv, "field 'mRechargePackageRv'", RecyclerView.class);
    target.mRechargeExplainTv = Utils.findRequiredViewAsType(source, R.id.recharge_explain_tv, "field 'mRechargeExplainTv'", TextView.class);
    target.mBalanceUseLimitTip = Utils.findRequiredViewAsType(source, R.id.balance_use_limit_tip, "field 'mBalanceUseLimitTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bargain_detail_tv, "method 'onBargainDetailTvClicked'");
    bargainDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBargainDetailTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalanceTv = null;
    target.mRechargePackageRv = null;
    target.mRechargeExplainTv = null;
    target.mBalanceUseLimitTip = null;

    bargainDetailView.setOnClickListener(null);
    bargainDetailView = null;
  }
}
