/*
 * Binds DeductionOpenListActivity's RecyclerView and add-vehicle layout and routes clicks on that
 * layout to onAddVehicleLayoutClicked. unbind reverses all of it.
 */
package com.hikvision.park.user.vehicle.deduction.open.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class DeductionOpenListActivity_ViewBinding implements Unbinder {
  private DeductionOpenListActivity target;

  private View addVehicleLayoutView;

  @UiThread
  public DeductionOpenListActivity_ViewBinding(final DeductionOpenListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the inflated layout.
    target.mPlateListRecyclerView = Utils.findRequiredViewAsType(source, R.id.plate_list_recycler_view, "field 'mPlateListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClicked'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", RelativeLayout.class);
    addVehicleLayoutView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps opens plate binding
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeductionOpenListActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlateListRecyclerView = null;
    target.mAddVehicleLayout = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;
  }
}
