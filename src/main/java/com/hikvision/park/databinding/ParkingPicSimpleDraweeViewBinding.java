/*
 * View binding whose whole layout is a Fresco SimpleDraweeView, which getRoot returns with its
 * concrete type.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ParkingPicSimpleDraweeViewBinding implements ViewBinding {
  @NonNull
  private SimpleDraweeView rootView;

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

}
