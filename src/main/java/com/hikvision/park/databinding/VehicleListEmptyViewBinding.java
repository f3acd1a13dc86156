/*
 * Gives the TextView root of a layout through ViewBinding, and getRoot returns the rootView field.
 */
package com.hikvision.park.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VehicleListEmptyViewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
