/*
 * Abstract data-binding base for a layout with one TextView and a bindable OfflineMapInfo
 * variable; the constructor hands binding component, root and local field count to
 * ViewDataBinding, then keeps the view.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.common.bean.OfflineMapInfo;

public abstract class HeaderCityFirstLetterBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLetterView;

  @Bindable
  protected OfflineMapInfo mOfflineMapInfo;

  protected HeaderCityFirstLetterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLetterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLetterView = firstLetterView;
  }
}
