/*
 * Wires ParkingPayListFragment's annotated view fields to views found in a source view, and sends
 * taps on the batch pay button to the fragment's onBatchPayBtnClicked. The constructor looks up
 * each required view by id and casts it to the field's type. It also keeps the button view so that
 * unbind can detach its listener. unbind then clears every field, and it may run only once per
 * binding.
 */
package com.hikvision.park.user.park.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

/**
 * ParkingPayListFragment_ViewBinding
 */
public class ParkingPayListFragment_ViewBinding implements Unbinder {

  /**
   * Held so unbind can null the fragment's fields; it is set to null on unbind, which is how a
   * second unbind is detected.
   */
  private ParkingPayListFragment target;

  /**
   * Kept apart from target.mBatchPayBtn because unbind clears that field before it removes the
   * click listener.
   */
  private View batchPayView;

  @UiThread
  public ParkingPayListFragment_ViewBinding(final ParkingPayListFragment target, View source) {
    this.target = target;

    target.mBillListRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.bill_list_recycler_view,
            "field 'mBillListRecyclerView'", RecyclerView.class);
    target.mBillCountTv = Utils
        .findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'",
            TextView.class);
    target.mPayAmountTv = Utils
        .findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'",
            TextView.class);
    target.mBottomPayLayout = Utils
        .findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'",
            LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both in the
    // error message if the id is missing.
    View view = Utils
        .findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method"
            + " 'onBatchPayBtnClicked'");
    target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'",
        Button.class);
    batchPayView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps, so one press reaches
    // onBatchPayBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBatchPayBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingPayListFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBillListRecyclerView = null;
    target.mBillCountTv = null;
    target.mPayAmountTv = null;
    target.mBottomPayLayout = null;
    target.mBatchPayBtn = null;

    batchPayView.setOnClickListener(null);
    batchPayView = null;
  }
}
