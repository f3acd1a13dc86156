/*
 * Attaches the activity's three button handlers. The constructor finds each required view in
 * source, keeps it, and sets a debouncing click listener that calls the matching method on target.
 * unbind detaches all three listeners and drops the references.
 */
package com.hikvision.park.merchant.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class MerchantInvoiceActivity_ViewBinding implements Unbinder {
  private MerchantInvoiceActivity target;

  /**
   * The three view fields exist only so unbind can remove the listeners set here.
   */
  private View invoiceForCouponView;

  private View invoiceRecordView;

  private View invoiceNoticeView;

  @UiThread
  public MerchantInvoiceActivity_ViewBinding(final MerchantInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the handler if the layout lacks this id, so the layout and the
    // annotations must agree.
    view = Utils.findRequiredView(source, R.id.invoice_for_coupon_btn, "method 'onInvoiceForCouponBtnClicked'");
    invoiceForCouponView = view;
    // Debouncing drops a click that arrives right after the previous one, so a quick double tap
    // does not start the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceForCouponBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "method 'onInvoiceRecordBtnClicked'");
    invoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_notice_btn, "method 'onInvoiceNoticeBtnClicked'");
    invoiceNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvoiceNoticeBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind call fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    invoiceForCouponView.setOnClickListener(null);
    invoiceForCouponView = null;
    invoiceRecordView.setOnClickListener(null);
    invoiceRecordView = null;
    invoiceNoticeView.setOnClickListener(null);
    invoiceNoticeView = null;
  }
}
