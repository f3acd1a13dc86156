/*
 * Implements ViewBinding for this layout; getRoot hands back the FrameLayout stored in the private
 * rootView field.
 */
package com.hikvision.park.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BillChooseListFooterViewLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
