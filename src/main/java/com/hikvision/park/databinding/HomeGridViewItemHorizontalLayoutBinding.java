/*
 * Implements ViewBinding for a layout rooted in a FrameLayout; getRoot returns the stored rootView
 * field with its FrameLayout type.
 */
package com.hikvision.park.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeGridViewItemHorizontalLayoutBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
