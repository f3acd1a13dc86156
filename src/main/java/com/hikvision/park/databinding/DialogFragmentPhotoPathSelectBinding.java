/*
 * Implements ViewBinding for this dialog layout; getRoot hands back the RelativeLayout stored in
 * the private rootView field.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFragmentPhotoPathSelectBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
