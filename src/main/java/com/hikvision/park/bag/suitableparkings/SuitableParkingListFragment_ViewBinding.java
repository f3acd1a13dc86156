/*
 * Binds and releases the fragment's RecyclerView field. The constructor looks up
 * suitable_parking_list_rv in the inflated root and stores it on the target, and unbind clears
 * both the target and that field.
 */
package com.hikvision.park.bag.suitableparkings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class SuitableParkingListFragment_ViewBinding implements Unbinder {
  private SuitableParkingListFragment target;

  @UiThread
  public SuitableParkingListFragment_ViewBinding(SuitableParkingListFragment target, View source) {
    this.target = target;

    target.mSuitableParkingListRv = Utils.findRequiredViewAsType(source, R.id.suitable_parking_list_rv, "field 'mSuitableParkingListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitableParkingListFragment target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuitableParkingListRv = null;
  }
}
