/*
 * View binding whose getRoot returns the ConstraintLayout held in its rootView field, exposing no
 * child views of the layout.
 */
package com.hikvision.park.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityNingGuoInvoiceViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
