/*
 * Abstract data-binding base holding a cityNameView TextView and a bindable OfflineMapInfo
 * variable; its constructor passes binding component, root and local field count to
 * ViewDataBinding, then stores the view.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.common.bean.OfflineMapInfo;

public abstract class ItemCityBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityNameView;

  @Bindable
  protected OfflineMapInfo mOfflineMapInfo;

  protected ItemCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityNameView = cityNameView;
  }
}
