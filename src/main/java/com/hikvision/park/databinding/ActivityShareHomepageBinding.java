/*
 * View binding for one screen; getRoot hands back the FrameLayout kept in rootView as the layout's
 * outermost view.
 */
package com.hikvision.park.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityShareHomepageBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
