/*
 * View binding rooted in a RelativeLayout; getRoot returns the stored root typed as
 * RelativeLayout.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ParkingCollectionListItemLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
