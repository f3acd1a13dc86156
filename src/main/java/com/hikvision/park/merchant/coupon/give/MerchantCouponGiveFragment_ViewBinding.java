/*
 * Connects MerchantCouponGiveFragment to its layout. Each required view is looked up by id, cast
 * and stored in the fragment's field, and the fragment's click, focus, touch and text handlers are
 * attached to it. Views and watchers are also kept here, so unbind can detach exactly what was
 * attached and null the fragment's fields. The fragment creates this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView. A second unbind throws.
 */
package com.hikvision.park.merchant.coupon.give;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.datong.R;

@SuppressLint("ClickableViewAccessibility")
public class MerchantCouponGiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where a null value marks the bindings as already cleared.
   */
  private MerchantCouponGiveFragment target;

  /**
   * Every view that got a listener is kept, along with each watcher instance, because
   * removeTextChangedListener needs the same object that was added.
   */
  private View countEtView;
  private TextWatcher countEtWatcher;
  private View minusView;
  private View addView;
  private View remarkEtView;
  private View qrCodeView;
  private View plateEtView;
  private TextWatcher plateEtWatcher;
  private View phoneEtView;
  private TextWatcher phoneEtWatcher;
  private View giveBtnView;
  private View giveTypeView;
  private View plateMaskView;

  @UiThread
  public MerchantCouponGiveFragment_ViewBinding(final MerchantCouponGiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names every field and method that depends on this view, for the error
    // raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.count_et, "field 'mCountEt', method 'onEditFocusChangeListener', and method 'onCountEtTextChanged'");
    target.mCountEt = Utils.castView(view, R.id.count_et, "field 'mCountEt'", EditText.class);
    countEtView = view;
    // count_et gets two bindings. Focus changes go to onEditFocusChangeListener, and each text
    // change goes to onCountEtTextChanged with the new text.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditFocusChangeListener(p0, p1);
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are empty.
    countEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCountEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countEtWatcher);
    view = Utils.findRequiredView(source, R.id.minus_tv, "field 'mMinusTv' and method 'onMinusClick'");
    target.mMinusTv = Utils.castView(view, R.id.minus_tv, "field 'mMinusTv'", TextView.class);
    minusView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so very fast taps may not each decrement.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onAddClick'");
    target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
    addView = view;
    // The plus button follows the same debounced pattern as minus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt' and method 'onEditFocusChangeListener'");
    target.mRemarkEt = Utils.castView(view, R.id.remark_et, "field 'mRemarkEt'", AdvancedEditText.class);
    remarkEtView = view;
    // remark_et shares the same focus handler as count_et, which hides the plate keyboard on
    // focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditFocusChangeListener(p0, p1);
      }
    });
    // These three views have no handlers, so they are not kept for unbind.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mCouponTypeNameTv = Utils.findRequiredViewAsType(source, R.id.coupon_type_name_tv, "field 'mCouponTypeNameTv'", TextView.class);
    target.mRemainingQtyTv = Utils.findRequiredViewAsType(source, R.id.remaining_qty_tv, "field 'mRemainingQtyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_code_btn, "field 'mQrCodeBtn' and method 'onQrCodeBtnClicked'");
    target.mQrCodeBtn = Utils.castView(view, R.id.qr_code_btn, "field 'mQrCodeBtn'", ImageButton.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCodeBtnClicked();
      }
    });
    // plate_et carries a text watcher and a touch listener.
    view = Utils.findRequiredView(source, R.id.plate_et, "field 'mPlateEt', method 'onPlateEtTextChanged', and method 'onPhonePlateEtTouch'");
    target.mPlateEt = Utils.castView(view, R.id.plate_et, "field 'mPlateEt'", AdvancedEditText.class);
    plateEtView = view;
    plateEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPlateEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(plateEtWatcher);
    // The handler's result is returned unchanged, so its false lets the field continue its own
    // touch handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onPhonePlateEtTouch();
      }
    });
    // phone_et only has a text watcher.
    view = Utils.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt' and method 'onPhoneEtTextChanged'");
    target.mPhoneEt = Utils.castView(view, R.id.phone_et, "field 'mPhoneEt'", AdvancedEditText.class);
    phoneEtView = view;
    phoneEtWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneEtTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEtWatcher);
    view = Utils.findRequiredView(source, R.id.give_btn, "field 'mGiveBtn' and method 'onGiveBtnClicked'");
    target.mGiveBtn = Utils.castView(view, R.id.give_btn, "field 'mGiveBtn'", Button.class);
    giveBtnView = view;
    // The give button is debounced too, which keeps a quick double tap from sending two give
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiveBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.give_type_tv, "field 'mGiveTypeTv' and method 'onGiveTypeTvClicked'");
    target.mGiveTypeTv = Utils.castView(view, R.id.give_type_tv, "field 'mGiveTypeTv'", TextView.class);
    giveTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiveTypeTvClicked();
      }
    });
    // plate_et_mask_view has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.plate_et_mask_view, "method 'onPlateEtMaskViewClicked'");
    plateMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlateEtMaskViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared first, so a second call reaches the null check and throws.
    MerchantCouponGiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reaches these views finds null.
    target.mCountEt = null;
    target.mMinusTv = null;
    target.mAddTv = null;
    target.mRemarkEt = null;
    target.mMainLayout = null;
    target.mCouponTypeNameTv = null;
    target.mRemainingQtyTv = null;
    target.mQrCodeBtn = null;
    target.mPlateEt = null;
    target.mPhoneEt = null;
    target.mGiveBtn = null;
    target.mGiveTypeTv = null;

    // Listeners are removed from the kept views before those references are dropped, so the views
    // no longer call into the fragment.
    countEtView.setOnFocusChangeListener(null);
    ((TextView) countEtView).removeTextChangedListener(countEtWatcher);
    countEtWatcher = null;
    countEtView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    addView.setOnClickListener(null);
    addView = null;
    remarkEtView.setOnFocusChangeListener(null);
    remarkEtView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    ((TextView) plateEtView).removeTextChangedListener(plateEtWatcher);
    plateEtWatcher = null;
    plateEtView.setOnTouchListener(null);
    plateEtView = null;
    ((TextView) phoneEtView).removeTextChangedListener(phoneEtWatcher);
    phoneEtWatcher = null;
    phoneEtView = null;
    giveBtnView.setOnClickListener(null);
    giveBtnView = null;
    giveTypeView.setOnClickListener(null);
    giveTypeView = null;
    // The mask view, bound only for its click, is detached last.
    plateMaskView.setOnClickListener(null);
    plateMaskView = null;
  }
}
