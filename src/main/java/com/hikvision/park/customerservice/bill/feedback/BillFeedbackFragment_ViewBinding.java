/*
 * Wires BillFeedbackFragment to its layout when constructed. Eight view fields are looked up by id
 * with type checks, and the submit and choose-bill buttons get debounced click listeners that call
 * onSubmitBtnClicked and onChooseBillButtonClicked. A TextWatcher forwards every content_et change
 * to onContentEtTextChanged. The button and text views are kept in fields so unbind can detach
 * exactly those listeners. unbind nulls the fragment's fields, removes the listeners and may run
 * only once.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.datong.R;

public class BillFeedbackFragment_ViewBinding implements Unbinder {
  private BillFeedbackFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View chooseBillBtnView;

  private View submitBtnView;

  private View contentEtView;

  /**
   * Held so the very same instance can be passed to removeTextChangedListener in unbind.
   */
  private TextWatcher textWatcher;

  @UiThread
  public BillFeedbackFragment_ViewBinding(final BillFeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.mInputLenTv = Utils.findRequiredViewAsType(source, R.id.input_len_tv, "field 'mInputLenTv'", TextView.class);
    // Looked up once and then cast, since this view serves both a field and a click method; the
    // description string names both for the failure message.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClicked'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitBtnView = view;
    // ButterKnife's debouncing blocks further clicks until the current main-thread frame ends, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitBtnClicked();
      }
    });
    target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
    target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", PlateNumTextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mParkTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.park_total_time_tv, "field 'mParkTotalTimeTv'", TextView.class);
    target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'", TextView.class);
    target.mParkStateTv = Utils.findRequiredViewAsType(source, R.id.park_state_tv, "field 'mParkStateTv'", TextView.class);
    // The choose button has no field on the fragment, only a click method.
    view = Utils.findRequiredView(source, R.id.choose_bill_btn, "method 'onChooseBillButtonClicked'");
    chooseBillBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBillButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_et, "method 'onContentEtTextChanged'");
    contentEtView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onContentEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFeedbackFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputLenTv = null;
    target.mSubmitBtn = null;
    target.mParkInTimeTv = null;
    target.mPlateNumTv = null;
    target.mParkNameTv = null;
    target.mParkTotalTimeTv = null;
    target.mFeeTv = null;
    target.mParkStateTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    chooseBillBtnView.setOnClickListener(null);
    chooseBillBtnView = null;
    ((TextView) contentEtView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    contentEtView = null;
  }
}
