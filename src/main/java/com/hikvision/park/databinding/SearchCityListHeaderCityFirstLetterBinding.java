/*
 * Abstract data binding for a header row that exposes its letter TextView and a bindable CityItem
 * for a concrete subclass to render.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public abstract class SearchCityListHeaderCityFirstLetterBinding extends ViewDataBinding {
  @NonNull
  public final TextView  letterView;

  @Bindable
  protected CityItem mCity;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then keeps the letter
   * view.
   */
  protected SearchCityListHeaderCityFirstLetterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView letterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.letterView = letterView;
  }
}
