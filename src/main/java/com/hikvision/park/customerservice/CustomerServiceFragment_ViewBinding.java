/*
 * Connects CustomerServiceFragment to its inflated layout. The constructor finds the phone number,
 * feedback and bill problem views, stores the phone TextView in mPhoneNumTv, and sends clicks on
 * each view to the fragment's handler methods. It keeps the views so that unbind can detach the
 * listeners and drop every reference, and a second unbind then throws.
 */
package com.hikvision.park.customerservice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  private View phoneNumTvView;

  private View feedbackBtnView;

  private View billProblemBtnView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.phone_num_tv, "field 'mPhoneNumTv' and method 'onPhoneNumTvClicked'");
    target.mPhoneNumTv = Utils.castView(view, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    phoneNumTvView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneNumTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_btn, "method 'onFeedbackBtnClicked'");
    feedbackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_problem_btn, "method 'onBillProblemBtnClicked'");
    billProblemBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillProblemBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    // target doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumTv = null;

    phoneNumTvView.setOnClickListener(null);
    phoneNumTvView = null;
    feedbackBtnView.setOnClickListener(null);
    feedbackBtnView = null;
    billProblemBtnView.setOnClickListener(null);
    billProblemBtnView = null;
  }
}
