/*
 * Connects the record-detail fragment's fields to the views of its layout and wires three of those
 * views to the fragment's click handlers. The constructor runs every lookup against one source
 * view. A missing id or a view of the wrong type throws at once, and the message names the field.
 * The three clickable views are kept in this object so that unbind can remove their listeners as
 * well as null every field on the fragment. Binding and unbinding happen once: after unbind this
 * object cannot be reused.
 */
package com.hikvision.park.park;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;
import com.youth.banner.Banner;

public class ParkRecordDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ParkRecordDetailFragment target;
  /**
   * These three clickable views are held here only so unbind can detach their listeners, because
   * the fragment's own fields are nulled before that step.
   */
  private View recordStateContentView;
  private View couponNameView;
  private View actualPaidTotalView;

  @UiThread
  public ParkRecordDetailFragment_ViewBinding(ParkRecordDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is fetched untyped
    // first, then cast for the field, then given the listener.
    View view;
    target.mChooseMethodPayLayout = Utils.findRequiredViewAsType(source, R.id.choose_method_pay_layout, "field 'mChooseMethodPayLayout'", FrameLayout.class);
    target.mRecordStateBgView = Utils.findRequiredView(source, R.id.record_state_bg_view, "field 'mRecordStateBgView'");
    target.mRecordStateTitleTv = Utils.findRequiredViewAsType(source, R.id.record_state_title_tv, "field 'mRecordStateTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_state_content_tv, "field 'mRecordStateContentTv' and method 'onClick'");
    target.mRecordStateContentTv = Utils.castView(view, R.id.record_state_content_tv, "field 'mRecordStateContentTv'", TextView.class);
    recordStateContentView = view;
    // The listener is debounced, so taps that arrive before the previous one has been handled are
    // dropped. It calls the fragment's onClick, which takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRecordStateLayout = Utils.findRequiredViewAsType(source, R.id.record_state_layout, "field 'mRecordStateLayout'", LinearLayout.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", TextView.class);
    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mBerthNoTv = Utils.findRequiredViewAsType(source, R.id.berth_no_tv, "field 'mBerthNoTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mParkInTimeTv = Utils.findRequiredViewAsType(source, R.id.park_in_time_tv, "field 'mParkInTimeTv'", TextView.class);
    target.mTotalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_name_tv, "field 'mCouponNameTv' and method 'onViewClicked'");
    target.mCouponNameTv = Utils.castView(view, R.id.coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    couponNameView = view;
    // The coupon name and the actual-paid total both call onViewClicked. The fragment receives the
    // tapped view, and that view is the only thing that tells the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardDeductMoneyTv = Utils.findRequiredViewAsType(source, R.id.card_deduct_money_tv, "field 'mCardDeductMoneyTv'", TextView.class);
    target.mCouponDiscountTv = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'mCouponDiscountTv'", TextView.class);
    target.mPreChargeTv = Utils.findRequiredViewAsType(source, R.id.pre_charge_tv, "field 'mPreChargeTv'", TextView.class);
    target.mDeductLayout = Utils.findRequiredViewAsType(source, R.id.deduct_layout, "field 'mDeductLayout'", LinearLayout.class);
    target.mBerthNoLayout = Utils.findRequiredViewAsType(source, R.id.berth_no_layout, "field 'mBerthNoLayout'", RelativeLayout.class);
    target.mPreChargeLayout = Utils.findRequiredViewAsType(source, R.id.pre_charge_layout, "field 'mPreChargeLayout'", RelativeLayout.class);
    target.mCardDeductLayout = Utils.findRequiredViewAsType(source, R.id.card_deduct_layout, "field 'mCardDeductLayout'", RelativeLayout.class);
    target.mCouponNameLayout = Utils.findRequiredViewAsType(source, R.id.coupon_name_layout, "field 'mCouponNameLayout'", RelativeLayout.class);
    target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_layout, "field 'mCouponDiscountLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv' and method 'onViewClicked'");
    target.mActualPaidTotalTv = Utils.castView(view, R.id.actual_paid_total_tv, "field 'mActualPaidTotalTv'", TextView.class);
    actualPaidTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mActualPaidTotalLayout = Utils.findRequiredViewAsType(source, R.id.actual_paid_total_layout, "field 'mActualPaidTotalLayout'", RelativeLayout.class);
    // The refresh and arrears areas are bound as the ViewStub objects themselves. No views inside
    // those stubs are bound by this class.
    target.mRefreshBillLayoutVS = Utils.findRequiredViewAsType(source, R.id.refresh_bill_layout, "field 'mRefreshBillLayoutVS'", ViewStub.class);
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRootRl'", RelativeLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
    target.mArrearsLayoutVs = Utils.findRequiredViewAsType(source, R.id.arrears_layout, "field 'mArrearsLayoutVs'", ViewStub.class);
    target.mPayArrearsHintTv = Utils.findRequiredViewAsType(source, R.id.pay_arrears_hint_tv, "field 'mPayArrearsHintTv'", TextView.class);
    target.mAdRl = Utils.findRequiredViewAsType(source, R.id.ad_rl, "field 'mAdRl'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's views can still be nulled
    // after this object lets go of it.
    ParkRecordDetailFragment target = this.target;
    // Guards against a double unbind. The first call nulls target, so a repeat throws instead of
    // acting on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the fragment from holding the old view tree after its view
    // is gone. Code that reads these fields after unbind gets null.
    target.mChooseMethodPayLayout = null;
    target.mRecordStateBgView = null;
    target.mRecordStateTitleTv = null;
    target.mRecordStateContentTv = null;
    target.mRecordStateLayout = null;
    target.mPlateNoTv = null;
    target.mParkNameTv = null;
    target.mBerthNoTv = null;
    target.mStartTimeTv = null;
    target.mParkInTimeTv = null;
    target.mTotalFeeTv = null;
    target.mCouponNameTv = null;
    target.mCardDeductMoneyTv = null;
    target.mCouponDiscountTv = null;
    target.mPreChargeTv = null;
    target.mDeductLayout = null;
    target.mBerthNoLayout = null;
    target.mPreChargeLayout = null;
    target.mCardDeductLayout = null;
    target.mCouponNameLayout = null;
    target.mCouponDiscountLayout = null;
    target.mActualPaidTotalTv = null;
    target.mActualPaidTotalLayout = null;
    target.mRefreshBillLayoutVS = null;
    target.mRootRl = null;
    target.mPayLayout = null;
    target.mArrearsLayoutVs = null;
    target.mPayArrearsHintTv = null;
    target.mAdRl = null;
    target.mBanner = null;

    // Listeners are removed last, using the views saved in the constructor, because the fragment's
    // matching fields are already null at this point. Each saved reference is then dropped.
    recordStateContentView.setOnClickListener(null);
    recordStateContentView = null;
    couponNameView.setOnClickListener(null);
    couponNameView = null;
    actualPaidTotalView.setOnClickListener(null);
    actualPaidTotalView = null;
  }
}
