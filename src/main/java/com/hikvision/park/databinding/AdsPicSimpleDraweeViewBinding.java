/*
 * View binding whose whole layout is a single Fresco SimpleDraweeView, which getRoot hands back
 * from rootView.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AdsPicSimpleDraweeViewBinding implements ViewBinding {
  @NonNull
  private SimpleDraweeView rootView;

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }
}
