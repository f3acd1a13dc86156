/*
 * Abstract data binding for a list item with title, subtitle, time and price TextViews plus a
 * BargainItem view model; a generated subclass fills the views from that model.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.recharge.detail.BargainItem;

public abstract class BargainListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * The bound view model, which subclasses read when they rebind; it may be null.
   */
  @Bindable
  protected BargainItem mViewModel;

  protected BargainListItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView priceText, TextView subtitleText, TextView timeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
