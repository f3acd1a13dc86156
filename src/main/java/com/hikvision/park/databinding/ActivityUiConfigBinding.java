/*
 * View binding for one screen; getRoot hands back the ConstraintLayout kept in rootView as the
 * layout's outermost view.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityUiConfigBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
