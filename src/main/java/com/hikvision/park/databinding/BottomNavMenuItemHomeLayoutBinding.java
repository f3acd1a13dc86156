/*
 * Implements ViewBinding for this menu item; getRoot hands back the TextView that is the layout's
 * whole root.
 */
package com.hikvision.park.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomNavMenuItemHomeLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
