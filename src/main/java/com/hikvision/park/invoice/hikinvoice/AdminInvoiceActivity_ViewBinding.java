/*
 * ButterKnife binding for AdminInvoiceActivity. The constructor finds each required view in
 * source, casts it into the activity's field, keeps the raw view and attaches a debouncing click
 * listener that forwards to the matching handler. unbind reverses all of this: it clears the
 * activity's fields and every listener so that neither the activity nor its views stay referenced.
 * It may be called only once.
 */
package com.hikvision.park.invoice.hikinvoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class AdminInvoiceActivity_ViewBinding implements Unbinder {

  private AdminInvoiceActivity target;

  /**
   * Raw views are held separately from the activity's fields, so unbind can still remove their
   * listeners after those fields have been set to null.
   */
  private View parkingFeeView;
  private View bookingFeeView;
  private View bagFeeView;
  private View recordView;
  private View explainView;

  @UiThread
  public AdminInvoiceActivity_ViewBinding(AdminInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.invoice_parking_fee_btn, "field 'mInvoiceParkingFeeBtn' and method 'onInvoiceParkingFeeBtnClicked'");
    target.mInvoiceParkingFeeBtn = Utils.castView(view, R.id.invoice_parking_fee_btn, "field 'mInvoiceParkingFeeBtn'", Button.class);
    parkingFeeView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceParkingFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_booking_fee_btn, "field 'mInvoiceBookingFeeBtn' and method 'onInvoiceBookingFeeBtnClicked'");
    target.mInvoiceBookingFeeBtn = Utils.castView(view, R.id.invoice_booking_fee_btn, "field 'mInvoiceBookingFeeBtn'", Button.class);
    bookingFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBookingFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn' and method 'onInvoiceBagFeeBtnClicked'");
    target.mInvoiceBagFeeBtn = Utils.castView(view, R.id.invoice_bag_fee_btn, "field 'mInvoiceBagFeeBtn'", Button.class);
    bagFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceBagFeeBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onInvoiceRecordBtnClicked'");
    target.mInvoiceRecordBtn = Utils.castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvoiceRecordBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn' and method 'onExplainInvoiceBtnClicked'");
    target.mExplainInvoiceBtn = Utils.castView(view, R.id.explain_invoice_btn, "field 'mExplainInvoiceBtn'", Button.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainInvoiceBtnClicked();
      }
    });
    // The layout has no click handler, so it is looked up and cast in a single step and keeps no
    // raw view.
    target.mInvoiceBookingFeeLayout = Utils.findRequiredViewAsType(source, R.id.invoice_booking_fee_layout, "field 'mInvoiceBookingFeeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminInvoiceActivity target = this.target;
    // target doubles as the bound flag: it is cleared before anything else, so a second unbind
    // throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceParkingFeeBtn = null;
    target.mInvoiceBookingFeeBtn = null;
    target.mInvoiceBagFeeBtn = null;
    target.mInvoiceRecordBtn = null;
    target.mExplainInvoiceBtn = null;
    target.mInvoiceBookingFeeLayout = null;

    // Listeners are removed through the kept views, because the activity's fields were just set to
    // null.
    parkingFeeView.setOnClickListener(null);
    parkingFeeView = null;
    bookingFeeView.setOnClickListener(null);
    bookingFeeView = null;
    bagFeeView.setOnClickListener(null);
    bagFeeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    explainView.setOnClickListener(null);
    explainView = null;
  }
}
