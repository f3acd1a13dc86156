/*
 * Connects the fragment's annotated fields and handlers to views in its inflated layout, and later
 * undoes the connection. The constructor looks up each required view by id, casts it, assigns it
 * to the fragment, and keeps every view that carries a listener in a field of its own. Check
 * changes, clicks and text changes are forwarded to the matching fragment methods. unbind nulls
 * the fragment's fields, detaches every listener, and may run only once.
 */
package com.hikvision.park.park.complain;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.datong.R;

public class BillComplainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private BillComplainFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners. The submit button exists
   * only here, not as a fragment field.
   */
  private View noParkingChkView;
  private View complainTimeChkView;
  private View parkStartTimeView;
  private View parkLeaveTimeView;
  private View contentEtView;
  private TextWatcher contentTextWatcher;
  private View submitBtnView;

  @UiThread
  public BillComplainFragment_ViewBinding(final BillComplainFragment target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing from the layout or has another type. The
    // description string names the field in the error.
    target.mInvoiceTipTv = Utils.findRequiredViewAsType(source, R.id.invoice_tip_tv, "field 'mInvoiceTipTv'", TextView.class);
    View view;
    // Both checkboxes forward to the same handler, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.no_parking_chk, "field 'mNoParkingChk' and method 'onComplainTypeChkChanged'");
    target.mNoParkingChk = Utils.castView(view, R.id.no_parking_chk, "field 'mNoParkingChk'", CheckBox.class);
    noParkingChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onComplainTypeChkChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_time_chk, "field 'mComplainTimeChk' and method 'onComplainTypeChkChanged'");
    target.mComplainTimeChk = Utils.castView(view, R.id.complain_time_chk, "field 'mComplainTimeChk'", CheckBox.class);
    complainTimeChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onComplainTypeChkChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.park_start_time_tv, "field 'mParkStartTimeTv' and method 'onParkStartTimeValueTvClicked'");
    target.mParkStartTimeTv = Utils.castView(view, R.id.park_start_time_tv, "field 'mParkStartTimeTv'", TextView.class);
    parkStartTimeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so the picker is not
    // shown twice from one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParkStartTimeValueTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.park_leave_time_tv, "field 'mParkLeaveTimeTv' and method 'onParkLeaveTimeValueTvClicked'");
    target.mParkLeaveTimeTv = Utils.castView(view, R.id.park_leave_time_tv, "field 'mParkLeaveTimeTv'", TextView.class);
    parkLeaveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParkLeaveTimeValueTvClicked();
      }
    });
    target.mComplainParkTimeSetLayout = Utils.findRequiredViewAsType(source, R.id.complain_park_time_set_layout, "field 'mComplainParkTimeSetLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.content_et, "field 'mContentEt' and method 'onContentEtTextChanged'");
    target.mContentEt = Utils.castView(view, R.id.content_et, "field 'mContentEt'", AdvancedEditText.class);
    contentEtView = view;
    // Only onTextChanged is forwarded, passing the whole current text. The other two callbacks do
    // nothing.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentEtTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.mInputLenTv = Utils.findRequiredViewAsType(source, R.id.input_len_tv, "field 'mInputLenTv'", TextView.class);
    target.mComplainTipTv = Utils.findRequiredViewAsType(source, R.id.complain_tip_tv, "field 'mComplainTipTv'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mComplainNoParkingLayout = Utils.findRequiredViewAsType(source, R.id.complain_no_parking_layout, "field 'mComplainNoParkingLayout'", RelativeLayout.class);
    target.mComplainParkTimeLayout = Utils.findRequiredViewAsType(source, R.id.complain_park_time_layout, "field 'mComplainParkTimeLayout'", RelativeLayout.class);
    // Required even though no field holds it, so a layout without submit_btn fails at bind time.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitBtnClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillComplainFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvoiceTipTv = null;
    target.mNoParkingChk = null;
    target.mComplainTimeChk = null;
    target.mParkStartTimeTv = null;
    target.mParkLeaveTimeTv = null;
    target.mComplainParkTimeSetLayout = null;
    target.mContentEt = null;
    target.mInputLenTv = null;
    target.mComplainTipTv = null;
    target.mRootLayout = null;
    target.mComplainNoParkingLayout = null;
    target.mComplainParkTimeLayout = null;

    ((CompoundButton) noParkingChkView).setOnCheckedChangeListener(null);
    noParkingChkView = null;
    ((CompoundButton) complainTimeChkView).setOnCheckedChangeListener(null);
    complainTimeChkView = null;
    parkStartTimeView.setOnClickListener(null);
    parkStartTimeView = null;
    parkLeaveTimeView.setOnClickListener(null);
    parkLeaveTimeView = null;
    ((TextView) contentEtView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentEtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
