/*
 * Binds the fragment's annotated view fields and its add-entry click handler to views in an
 * inflated layout, and undoes all of it in unbind. If a required view is absent or has the wrong
 * type, the lookup throws an exception naming the field.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.datong.R;

public class AdminVehicleFragment_ViewBinding implements Unbinder {
  private AdminVehicleFragment target;

  private View addVehicleLayoutView;

  @UiThread
  public AdminVehicleFragment_ViewBinding(final AdminVehicleFragment target, View source) {
    this.target = target;

    View view;
    target.mBagVehicleListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bag_vehicle_list_recycler_view, "field 'mBagVehicleListRecyclerView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClick'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", LinearLayout.class);
    addVehicleLayoutView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeats before calling
    // onAddVehicleLayoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminVehicleFragment target = this.target;
    // A second unbind throws here. The fields and the click listener are cleared so the fragment
    // no longer references the destroyed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBagVehicleListRecyclerView = null;
    target.mRootLayout = null;
    target.mAddVehicleLayout = null;

    addVehicleLayoutView.setOnClickListener(null);
    addVehicleLayoutView = null;
  }
}
