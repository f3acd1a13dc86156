/*
 * Connects MerchantCouponPurchaseFragment to its layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's matching field. It also attaches listeners
 * that forward count text changes and minus and add clicks to the fragment's handlers. unbind
 * reverses all of this, clearing the fields and detaching every listener so the views no longer
 * reference the fragment.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class MerchantCouponPurchaseFragment_ViewBinding implements Unbinder {
  private MerchantCouponPurchaseFragment target;

  private View countEtView;

  /**
   * Kept so that unbind can remove exactly this watcher from the count field.
   */
  private TextWatcher countEtTextWatcher;

  private View minusTvView;

  private View addTvView;

  @UiThread
  public MerchantCouponPurchaseFragment_ViewBinding(final MerchantCouponPurchaseFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.root_sv, "field 'mRootSv'");
    target.mRootSv = Utils.castView(view, R.id.root_sv, "field 'mRootSv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.count_et, "field 'mCountEt' and method 'onCountEtTextChanged'");
    target.mCountEt = Utils.castView(view, R.id.count_et, "field 'mCountEt'", EditText.class);
    countEtView = view;
    countEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCountEtTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(countEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.minus_tv, "field 'mMinusTv' and method 'onMinusClick'");
    target.mMinusTv = Utils.castView(view, R.id.minus_tv, "field 'mMinusTv'", TextView.class);
    minusTvView = view;
    // A debounced listener, so rapid repeated taps are not all delivered to onMinusClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'mAddTv' and method 'onAddClick'");
    target.mAddTv = Utils.castView(view, R.id.add_tv, "field 'mAddTv'", TextView.class);
    addTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_type_name_tv, "field 'mCouponTypeNameTv'");
    target.mCouponTypeNameTv = Utils.castView(view, R.id.coupon_type_name_tv, "field 'mCouponTypeNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remaining_qty_tv, "field 'mRemainingQtyTv'");
    target.mRemainingQtyTv = Utils.castView(view, R.id.remaining_qty_tv, "field 'mRemainingQtyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total_cost_tv, "field 'mTotalCostTv'");
    target.mTotalCostTv = Utils.castView(view, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // bound fragment.
    MerchantCouponPurchaseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, and the stored view references are then used to detach
    // listeners, because the fragment's own fields are already cleared.
    target.mRootSv = null;
    target.mCountEt = null;
    target.mMinusTv = null;
    target.mAddTv = null;
    target.mCouponTypeNameTv = null;
    target.mRemainingQtyTv = null;
    target.mTotalCostTv = null;

    ((TextView) countEtView).removeTextChangedListener(countEtTextWatcher);
    countEtTextWatcher = null;
    countEtView = null;
    minusTvView.setOnClickListener(null);
    minusTvView = null;
    addTvView.setOnClickListener(null);
    addTvView = null;
  }
}
