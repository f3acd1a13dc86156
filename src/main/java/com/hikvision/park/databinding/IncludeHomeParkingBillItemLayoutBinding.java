/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout; getRoot returns the stored
 * rootView field typed as RelativeLayout.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeHomeParkingBillItemLayoutBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
