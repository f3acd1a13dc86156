/*
 * Connects the debug UI configuration screen's views to an activity: it looks each view up by id
 * under a root view and stores it in the matching activity field. Each checkbox gets a
 * checked-change listener that passes its new state to the activity. The finish button gets a
 * debounced click listener. The view references are kept so that unbind() can later remove every
 * listener and clear every activity field, after which the binding cannot be used again.
 */
package com.hikvision.park.setting.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class UIConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then serves as the marker that the bindings are already
   * cleared.
   */
  private UIConfigActivity target;

  /**
   * This and the other view fields keep the exact view that received a listener, so unbind() can
   * detach it after the activity's own fields have been nulled.
   */
  private View registerParkingChkView;

  private View bagChkView;

  private View bookChkView;

  private View couponChkView;

  private View lockChkView;

  private View invoiceChkView;

  private View chargingChkView;

  private View autoDeductionChkView;

  /**
   * The button has no field on the activity; this reference is the only way unbind() can reach it
   * to remove its click listener.
   */
  private View finishConfigBtnView;

  /**
   * Must run on the UI thread because it touches views. Each required lookup throws if the id is
   * missing under source, and the quoted description is used in that error message.
   */
  @UiThread
  public UIConfigActivity_ViewBinding(final UIConfigActivity target, View source) {
    this.target = target;

    View view;
    // The radio group and the custom list layout are only stored, with no listener, so unbind()
    // just nulls them.
    target.mTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.type_radio_group, "field 'mTypeRadioGroup'", RadioGroup.class);
    target.mCustomListLayout = Utils.findRequiredViewAsType(source, R.id.custom_list_layout, "field 'mCustomListLayout'", LinearLayout.class);
    // Each checkbox follows the same four steps: look it up once, cast it into the typed field,
    // keep the raw view, then attach the listener.
    view = Utils.findRequiredView(source, R.id.register_parking_chk, "field 'mRegisterParkingChk' and method 'onRegisterParkingChkClicked'");
    target.mRegisterParkingChk = Utils.castView(view, R.id.register_parking_chk, "field 'mRegisterParkingChk'", CheckBox.class);
    registerParkingChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on every change of checked state, including one made by setChecked in code, not
        // only on a user tap, so the handler sees both.
        target.onRegisterParkingChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bag_chk, "field 'mBagChk' and method 'onBagChkClicked'");
    target.mBagChk = Utils.castView(view, R.id.bag_chk, "field 'mBagChk'", CheckBox.class);
    bagChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBagChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_chk, "field 'mBookChk' and method 'onBookChkClicked'");
    target.mBookChk = Utils.castView(view, R.id.book_chk, "field 'mBookChk'", CheckBox.class);
    bookChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBookChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_chk, "field 'mCouponChk' and method 'onCouponChkClicked'");
    target.mCouponChk = Utils.castView(view, R.id.coupon_chk, "field 'mCouponChk'", CheckBox.class);
    couponChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCouponChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_chk, "field 'mLockChk' and method 'onLockChkClicked'");
    target.mLockChk = Utils.castView(view, R.id.lock_chk, "field 'mLockChk'", CheckBox.class);
    lockChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLockChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_chk, "field 'mInvoiceChk' and method 'onInvoiceChkClicked'");
    target.mInvoiceChk = Utils.castView(view, R.id.invoice_chk, "field 'mInvoiceChk'", CheckBox.class);
    invoiceChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInvoiceChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.charging_chk, "field 'mChargingChk' and method 'onChargingChkClicked'");
    target.mChargingChk = Utils.castView(view, R.id.charging_chk, "field 'mChargingChk'", CheckBox.class);
    chargingChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChargingChkClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_deduction_chk, "field 'mAutoDeductionChk' and method 'onAutoDeductionChkClicked'");
    target.mAutoDeductionChk = Utils.castView(view, R.id.auto_deduction_chk, "field 'mAutoDeductionChk'", CheckBox.class);
    autoDeductionChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoDeductionChkClicked(isChecked);
      }
    });
    // The button is bound only to a method, so no cast is made. The debouncing listener ignores a
    // click that arrives too soon after the previous one, which keeps rapid taps from running the
    // finish handler twice.
    view = Utils.findRequiredView(source, R.id.finish_config_btn, "method 'onFinishConfigBtnClicked'");
    finishConfigBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFinishConfigBtnClicked();
      }
    });
  }

  /**
   * Subclasses that override must call super, because this method detaches the listeners and drops
   * the references that hold the activity's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    UIConfigActivity target = this.target;
    // A second call finds target already null and fails here rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so the guard above holds even if a later step throws.
    this.target = null;

    target.mTypeRadioGroup = null;
    target.mCustomListLayout = null;
    target.mRegisterParkingChk = null;
    target.mBagChk = null;
    target.mBookChk = null;
    target.mCouponChk = null;
    target.mLockChk = null;
    target.mInvoiceChk = null;
    target.mChargingChk = null;
    target.mAutoDeductionChk = null;

    ((CompoundButton) registerParkingChkView).setOnCheckedChangeListener(null);
    // The listener is removed before the reference is dropped. Otherwise the checkbox would keep
    // the anonymous listener, and through it the activity, alive.
    registerParkingChkView = null;
    ((CompoundButton) bagChkView).setOnCheckedChangeListener(null);
    bagChkView = null;
    ((CompoundButton) bookChkView).setOnCheckedChangeListener(null);
    bookChkView = null;
    ((CompoundButton) couponChkView).setOnCheckedChangeListener(null);
    couponChkView = null;
    ((CompoundButton) lockChkView).setOnCheckedChangeListener(null);
    lockChkView = null;
    ((CompoundButton) invoiceChkView).setOnCheckedChangeListener(null);
    invoiceChkView = null;
    ((CompoundButton) chargingChkView).setOnCheckedChangeListener(null);
    chargingChkView = null;
    ((CompoundButton) autoDeductionChkView).setOnCheckedChangeListener(null);
    autoDeductionChkView = null;
    // The button's listener is removed last, in the same way as the checkboxes.
    finishConfigBtnView.setOnClickListener(null);
    finishConfigBtnView = null;
  }
}
