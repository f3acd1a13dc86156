/*
 * View binding whose layout root is a single TextView, which getRoot returns with its concrete
 * type.
 */
package com.hikvision.park.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MarkerParkingLotSelectedBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
