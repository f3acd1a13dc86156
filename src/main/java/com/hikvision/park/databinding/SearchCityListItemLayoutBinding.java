/*
 * Base class for the city list item binding. It holds cityNameView and the bindable mCity, which
 * the Impl subclass writes in setCity and reads in executeBindings.
 */
package com.hikvision.park.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.park.search.CityItem;

public abstract class SearchCityListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView cityNameView;
    @Bindable
    protected CityItem mCity;

    /**
     * The local field count tells ViewDataBinding how many observables the subclass may register.
     */
    protected SearchCityListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cityNameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cityNameView = cityNameView;
    }
}
