/*
 * Gives the root RelativeLayout of a layout through ViewBinding, and getRoot returns the stored
 * rootView field.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToastDialogScanQrcodeGetCouponSuccessBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
