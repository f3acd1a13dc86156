/*
 * Wires BillIssueFragment's bill feedback and bill complaint buttons to its click handlers and
 * keeps both views so that unbind can remove the listeners. No fields are bound, so unbind only
 * clears the listeners, the view references and the target.
 */
package com.hikvision.park.customerservice.bill;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class BillIssueFragment_ViewBinding implements Unbinder {
  private BillIssueFragment target;

  private View billFeedbackBtnView;

  private View billComplainBtnView;

  @UiThread
  public BillIssueFragment_ViewBinding(final BillIssueFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks the button, instead of failing later on a click.
    view = Utils.findRequiredView(source, R.id.bill_feedback_btn, "method 'onBillFeedbackBtnClicked'");
    billFeedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillFeedbackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_complain_btn, "method 'onBillComplainBtnClicked'");
    billComplainBtnView = view;
    // Each button gets its own debouncing listener, so a rapid second tap does not start the bill
    // choice list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillComplainBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillIssueFragment target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    billFeedbackBtnView.setOnClickListener(null);
    billFeedbackBtnView = null;
    billComplainBtnView.setOnClickListener(null);
    billComplainBtnView = null;
  }
}
