/*
 * Binds the detail fragment's view fields and its call-row click handler to an inflated layout,
 * and undoes that on unbind. The constructor looks up each id in source and writes the view
 * straight into the fragment's package-visible fields, failing at once if a view is missing or of
 * the wrong type. unbind nulls those fields again, detaches the click listener and refuses to run
 * twice. ButterKnife.bind in the fragment finds this class by its name and returns it as the
 * Unbinder the fragment keeps.
 */
package com.hikvision.park.park.complain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class ComplainDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the binding as already released.
   */
  private ComplainDetailFragment fragment;

  /**
   * Kept so unbind can detach its listener.
   */
  private View callLayout;

  @UiThread
  public ComplainDetailFragment_ViewBinding(final ComplainDetailFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    fragment.mComplainStateTitleTv = Utils.findRequiredViewAsType(source, R.id.complain_state_title_tv, "field 'mComplainStateTitleTv'", TextView.class);
    fragment.mComplainStateContentTv = Utils.findRequiredViewAsType(source, R.id.complain_state_content_tv, "field 'mComplainStateContentTv'", TextView.class);
    fragment.mComplainInfoTv = Utils.findRequiredViewAsType(source, R.id.complain_info_tv, "field 'mComplainInfoTv'", TextView.class);
    fragment.mComplainTypeTv = Utils.findRequiredViewAsType(source, R.id.complain_type_tv, "field 'mComplainTypeTv'", TextView.class);
    fragment.mComplainParkingStartTv = Utils.findRequiredViewAsType(source, R.id.complain_parking_start_tv, "field 'mComplainParkingStartTv'", TextView.class);
    fragment.mComplainParkingLeaveTv = Utils.findRequiredViewAsType(source, R.id.complain_parking_leave_tv, "field 'mComplainParkingLeaveTv'", TextView.class);
    fragment.mComplainReasonTv = Utils.findRequiredViewAsType(source, R.id.complain_reason_tv, "field 'mComplainReasonTv'", TextView.class);
    fragment.mComplainReasonLayout = Utils.findRequiredViewAsType(source, R.id.complain_reason_layout, "field 'mComplainReasonLayout'", LinearLayout.class);
    fragment.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    fragment.mComplainStateImg = Utils.findRequiredViewAsType(source, R.id.complain_state_img, "field 'mComplainStateImg'", ImageView.class);
    fragment.mCallTip = Utils.findRequiredViewAsType(source, R.id.call_tip, "field 'mCallTip'", TextView.class);
    // The description names the handler method for the error raised if the call row is missing.
    callLayout = Utils.findRequiredView(source, R.id.call_customer_service_number_layout, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
    // onViewClicked only once.
    callLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailFragment fragment = this.fragment;
    // A second unbind raises an error rather than silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mComplainStateTitleTv = null;
    fragment.mComplainStateContentTv = null;
    fragment.mComplainInfoTv = null;
    fragment.mComplainTypeTv = null;
    fragment.mComplainParkingStartTv = null;
    fragment.mComplainParkingLeaveTv = null;
    fragment.mComplainReasonTv = null;
    fragment.mComplainReasonLayout = null;
    fragment.mRootLayout = null;
    fragment.mComplainStateImg = null;
    fragment.mCallTip = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    callLayout.setOnClickListener(null);
    callLayout = null;
  }
}
