/*
 * Implements ViewBinding for a layout whose root is a material AppBarLayout; getRoot returns the
 * stored rootView field as is.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class IncludeCommonToolbarWithBrightMenuLayoutBinding implements ViewBinding {

  @NonNull
  private AppBarLayout rootView;

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

}
