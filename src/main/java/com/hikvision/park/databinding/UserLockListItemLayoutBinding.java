/*
 * Gives the LinearLayout root of a layout through ViewBinding, and getRoot returns the rootView
 * field.
 */
package com.hikvision.park.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UserLockListItemLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
