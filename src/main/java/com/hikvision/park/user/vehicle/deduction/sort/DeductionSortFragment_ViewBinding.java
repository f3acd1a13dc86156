/*
 * Connects DeductionSortFragment's annotated fields to the views of its inflated layout, and
 * routes the switch's checked changes to onCheckStateChanged. The constructor looks up each view
 * by id and throws if one is missing or has the wrong type. unbind clears the fields and the
 * listener so the fragment stops holding views after onDestroyView.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class DeductionSortFragment_ViewBinding implements Unbinder {
  private DeductionSortFragment target;

  /**
   * Kept so unbind can remove the checked-change listener set in the constructor.
   */
  private View onOffChkView;

  @UiThread
  public DeductionSortFragment_ViewBinding(final DeductionSortFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.on_off_chk, "field 'mOnOffChk' and method 'onCheckStateChanged'");
    target.mOnOffChk = Utils.castView(view, R.id.on_off_chk, "field 'mOnOffChk'", CheckBox.class);
    onOffChkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes only the new checked state; the button argument is dropped.
        target.onCheckStateChanged(isChecked);
      }
    });
    target.mDeductionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.deduction_list_recycler_view, "field 'mDeductionListRecyclerView'", RecyclerView.class);
    target.mDeductionListLayout = Utils.findRequiredViewAsType(source, R.id.deduction_list_layout, "field 'mDeductionListLayout'", LinearLayout.class);
    target.mActiveTipTv = Utils.findRequiredViewAsType(source, R.id.active_tip, "field 'mActiveTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionSortFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnOffChk = null;
    target.mDeductionListRecyclerView = null;
    target.mDeductionListLayout = null;
    target.mActiveTipTv = null;

    ((CompoundButton) onOffChkView).setOnCheckedChangeListener(null);
    onOffChkView = null;
  }
}
