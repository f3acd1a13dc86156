/*
 * Abstract data binding for a list header that holds one TextView and a BargainItem view model; a
 * generated subclass does the actual binding.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainItem;

public abstract class BargainListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  /**
   * The bound view model, which subclasses read when they rebind; it may be null.
   */
  @Bindable
  protected BargainItem mViewModel;

  protected BargainListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }
}
