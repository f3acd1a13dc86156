/*
 * Binds the four view fields of ArrearsFragment from the inflated layout by resource id and clears
 * them again on unbind. Construction fails if any view is missing or has the wrong type. A second
 * unbind throws because the target reference is dropped on the first.
 */
package com.hikvision.park.park.arrears;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.common.widget.PlateNumTextView;
import com.hikvision.park.datong.R;

public class ArrearsFragment_ViewBinding implements Unbinder {
  private ArrearsFragment target;

  @UiThread
  public ArrearsFragment_ViewBinding(ArrearsFragment target, View source) {
    this.target = target;

    target.mArrearsRl = Utils.findRequiredViewAsType(source, R.id.arrears_rl, "field 'mArrearsRl'", RecyclerView.class);
    target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'mEmptyTipTv'", TextView.class);
    target.mEmptyTipLayout = Utils.findRequiredViewAsType(source, R.id.empty_tip_layout, "field 'mEmptyTipLayout'", FrameLayout.class);
    target.mPlateNoTv = Utils.findRequiredViewAsType(source, R.id.plate_no_tv, "field 'mPlateNoTv'", PlateNumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrearsFragment target = this.target;
    // Guard against double unbinding: target is nulled just below, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrearsRl = null;
    target.mEmptyTipTv = null;
    target.mEmptyTipLayout = null;
    target.mPlateNoTv = null;
  }
}
