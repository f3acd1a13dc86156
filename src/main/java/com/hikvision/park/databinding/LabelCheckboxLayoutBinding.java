/*
 * View binding whose root is a single CheckBox; getRoot hands back that stored root view
 * unchanged.
 */
package com.hikvision.park.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private CheckBox rootView;

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

}
