/*
 * Connects a BagOrderCreateFragment to its inflated layout. The constructor looks up each required
 * view inside the source view, casts it to the field's type, and assigns it to the fragment. It
 * also attaches debounced click listeners that forward taps to the fragment's handler methods.
 * Each view that gets a listener is also kept in one of this object's own fields, so unbind can
 * detach the listener later. unbind clears every fragment field the constructor set and every
 * listener, and a binding can be unbound only once.
 */
package com.hikvision.park.bag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.datong.R;

public class BagOrderCreateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a second unbind call
   * throws IllegalStateException.
   */
  private BagOrderCreateFragment target;

  /**
   * Each of the six View fields here holds a view that received a click listener, kept only so
   * unbind can remove that listener.
   */
  private View associatedParkingView;

  private View berthNumLayoutView;

  private View bagPackageView;

  private View morePackageBtnView;

  private View startTimeView;

  private View plateInfoLayoutView;

  /**
   * Each required lookup throws when the id is missing from the source view or the view has a
   * different type. The description string names the field or method in that error message.
   */
  @UiThread
  public BagOrderCreateFragment_ViewBinding(final BagOrderCreateFragment target, View source) {
    this.target = target;

    target.mParkNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkNameTv'", TextView.class);
    target.mParkAddrTv = Utils.findRequiredViewAsType(source, R.id.park_addr_tv, "field 'mParkAddrTv'", TextView.class);
    View view;
    // The view is fetched once without a type so the same reference can be cast into the field,
    // stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.associated_parking_tv, "field 'mAssociatedParkingTv' and method 'onAssociatedParkingTvClicked'");
    target.mAssociatedParkingTv = Utils.castView(view, R.id.associated_parking_tv, "field 'mAssociatedParkingTv'", TextView.class);
    associatedParkingView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not run the
    // fragment's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssociatedParkingTvClicked();
      }
    });
    target.mPlateNumGv = Utils.findRequiredViewAsType(source, R.id.plate_num_gv, "field 'mPlateNumGv'", PlateNoGridView.class);
    target.mGeneralBerthRb = Utils.findRequiredViewAsType(source, R.id.general_berth_rb, "field 'mGeneralBerthRb'", RadioButton.class);
    target.mHasLockBerthRb = Utils.findRequiredViewAsType(source, R.id.has_lock_berth_rb, "field 'mHasLockBerthRb'", RadioButton.class);
    target.mBerthTypeRg = Utils.findRequiredViewAsType(source, R.id.choose_berth_type_rg, "field 'mBerthTypeRg'", RadioGroup.class);
    target.mCanAutoLockImg = Utils.findRequiredViewAsType(source, R.id.can_auto_lock_img, "field 'mCanAutoLockImg'", ImageView.class);
    target.mBerthTv = Utils.findRequiredViewAsType(source, R.id.berth_tv, "field 'mBerthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.berth_num_layout, "field 'mBerthNumLayout' and method 'onBerthNumLayoutClicked'");
    target.mBerthNumLayout = Utils.castView(view, R.id.berth_num_layout, "field 'mBerthNumLayout'", LinearLayout.class);
    berthNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBerthNumLayoutClicked();
      }
    });
    target.mPackage01Rb = Utils.findRequiredViewAsType(source, R.id.package_01_rb, "field 'mPackage01Rb'", RadioButton.class);
    target.mPackage02Rb = Utils.findRequiredViewAsType(source, R.id.package_02_rb, "field 'mPackage02Rb'", RadioButton.class);
    target.mPackageRg = Utils.findRequiredViewAsType(source, R.id.choose_package_rg, "field 'mPackageRg'", RadioGroup.class);
    // Both the bag package text and the more-package button below call onMorePackageBtnClicked, so
    // either one opens the same package choice.
    view = Utils.findRequiredView(source, R.id.bag_package_tv, "field 'mBagPackageTv' and method 'onMorePackageBtnClicked'");
    target.mBagPackageTv = Utils.castView(view, R.id.bag_package_tv, "field 'mBagPackageTv'", TextView.class);
    bagPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorePackageBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_package_btn, "field 'mMorePackageBtn' and method 'onMorePackageBtnClicked'");
    target.mMorePackageBtn = Utils.castView(view, R.id.more_package_btn, "field 'mMorePackageBtn'", ImageButton.class);
    morePackageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMorePackageBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'mStartTimeTv' and method 'onStartTimeTvClicked'");
    target.mStartTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeTvClicked();
      }
    });
    target.mStartTimeNextImg = Utils.findRequiredViewAsType(source, R.id.start_time_next_img, "field 'mStartTimeNextImg'", ImageView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", LinearLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
    target.mAddVehicleTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_tv, "field 'mAddVehicleTv'", TextView.class);
    // The plate info layout has no fragment field; it is bound only for its click handler, so
    // plateInfoLayoutView is the only reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.plate_info_layout, "method 'onPlateInfoLayoutClicked'");
    plateInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlateInfoLayoutClicked();
      }
    });
  }

  /**
   * Subclasses that override this must call it (CallSuper). target is read and nulled first, so a
   * repeated call fails at the check instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BagOrderCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mParkNameTv = null;
    target.mParkAddrTv = null;
    target.mAssociatedParkingTv = null;
    target.mPlateNumGv = null;
    target.mGeneralBerthRb = null;
    target.mHasLockBerthRb = null;
    target.mBerthTypeRg = null;
    target.mCanAutoLockImg = null;
    target.mBerthTv = null;
    target.mBerthNumLayout = null;
    target.mPackage01Rb = null;
    target.mPackage02Rb = null;
    target.mPackageRg = null;
    target.mBagPackageTv = null;
    target.mMorePackageBtn = null;
    target.mStartTimeTv = null;
    target.mStartTimeNextImg = null;
    target.mEndTimeTv = null;
    target.mRootView = null;
    target.mPayLayout = null;
    target.mAddVehicleTv = null;

    // The anonymous listeners capture the fragment, so removing them breaks the view-to-fragment
    // references.
    associatedParkingView.setOnClickListener(null);
    associatedParkingView = null;
    berthNumLayoutView.setOnClickListener(null);
    berthNumLayoutView = null;
    bagPackageView.setOnClickListener(null);
    bagPackageView = null;
    morePackageBtnView.setOnClickListener(null);
    morePackageBtnView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    plateInfoLayoutView.setOnClickListener(null);
    plateInfoLayoutView = null;
  }
}
