/*
 * Implements ViewBinding for this dialog layout; getRoot hands back the SimpleDraweeView that is
 * the layout's whole root.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogDisplayLargeAvatarBinding implements ViewBinding {
  @NonNull
  private SimpleDraweeView rootView;

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

}
