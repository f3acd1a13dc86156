/*
 * Connects NativeInvoiceResultFragment's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each view by id, assigns it to the target's field, and attaches
 * click listeners to the two buttons that forward to onViewClicked. unbind reverses this: it nulls
 * every field on the target and removes both listeners, and it can succeed only once per binding.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class NativeInvoiceResultFragment_ViewBinding implements Unbinder {
  private NativeInvoiceResultFragment target;

  /**
   * Kept, with invoiceRecordView, so unbind can detach the click listener from the same view it
   * was attached to.
   */
  private View continueInvoiceView;

  private View invoiceRecordView;

  @UiThread
  public NativeInvoiceResultFragment_ViewBinding(final NativeInvoiceResultFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mCommitResultIv = Utils.findRequiredViewAsType(source, R.id.commit_result_iv, "field 'mCommitResultIv'", ImageView.class);
    target.mCommitResultTv = Utils.findRequiredViewAsType(source, R.id.commit_result_tv, "field 'mCommitResultTv'", TextView.class);
    target.mCommitResultExplainTv = Utils.findRequiredViewAsType(source, R.id.commit_result_explain_tv, "field 'mCommitResultExplainTv'", TextView.class);
    target.mInvoiceHeaderTv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tv, "field 'mInvoiceHeaderTv'", TextView.class);
    target.mInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmount'", TextView.class);
    target.mCommitSuccessBtnLayout = Utils.findRequiredViewAsType(source, R.id.commit_success_btn_layout, "field 'mCommitSuccessBtnLayout'", LinearLayout.class);
    // Looked up as a plain View first because the same view both fills a field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.continue_invoice_btn, "field 'mContinueInvoiceBtn' and method 'onViewClicked'");
    target.mContinueInvoiceBtn = Utils.castView(view, R.id.continue_invoice_btn, "field 'mContinueInvoiceBtn'", Button.class);
    continueInvoiceView = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn' and method 'onViewClicked'");
    target.mInvoiceRecordBtn = Utils.castView(view, R.id.invoice_record_btn, "field 'mInvoiceRecordBtn'", Button.class);
    invoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeInvoiceResultFragment target = this.target;
    // Clearing target before anything else makes a second call fail with this exception instead of
    // running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommitResultIv = null;
    target.mCommitResultTv = null;
    target.mCommitResultExplainTv = null;
    target.mInvoiceHeaderTv = null;
    target.mInvoiceAmount = null;
    target.mCommitSuccessBtnLayout = null;
    target.mContinueInvoiceBtn = null;
    target.mInvoiceRecordBtn = null;

    continueInvoiceView.setOnClickListener(null);
    continueInvoiceView = null;
    invoiceRecordView.setOnClickListener(null);
    invoiceRecordView = null;
  }
}
