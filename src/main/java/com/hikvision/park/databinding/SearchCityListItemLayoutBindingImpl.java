/*
 * Shows a CityItem's cityName text in cityNameView, and changes to that observable name update the
 * view. setCity, invalidateAll and the change callback for local field 0 set bits in the shared
 * mDirtyFlags and ask for a rebind. executeBindings then copies and clears the bits under the
 * lock, registers city.cityName and passes its current value to the TextView adapter. Unlike the
 * first-letter header binding, the text is shown as stored, with no case change.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.search.CityItem;

public class SearchCityListItemLayoutBindingImpl extends SearchCityListItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // each bit stands for a value which might be changed in the binding,
    // -1 means this binding is dirty at initialization.
    // -> lowest significant bit marks field with the index 0.
    private long mDirtyFlags = -1L;

    public SearchCityListItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets a one-element array, and the view in slot 0 becomes cityNameView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SearchCityListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[0]);
        this.cityNameView.setTag(null);
        setRootTag(root);
        // The first invalidateAll sets 0x4 in place of -1, so the first bind fills the view even
        // when no city has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 has no field of its own; it only forces a full pass through executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 maps to city; the method returns false for any other id.
        if (2 == variableId) {
            setCity((CityItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCity(@Nullable CityItem City) {
        this.mCity = City;
        synchronized (this) {
            // Bit 1 records that the city reference was replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is city.cityName, as registered in executeBindings.
                return onCityChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onCityChanged(ObservableField<String> City, int fieldId) {
        // Only the whole-object change id 0 marks bit 0 and returns true to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen together under the lock, so updates made while binding
            // are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cityCityNameGet = null;
        ObservableField<String> cityCityName = null;
        CityItem city = mCity;

        // Any of the three bits is enough; for example, a name change alone gives 0x1, which
        // passes the 0x7 mask.
        if ((dirtyFlags & 0x7L) != 0) {



                if (city != null) {
                    // read city.cityName
                    cityCityName = city.cityName;
                }
                // Registering null when city or its name is absent removes any listener on the old
                // field.
                updateRegistration(0, cityCityName);


                if (cityCityName != null) {
                    // read city.cityName.get()
                    cityCityNameGet = cityCityName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null city or name reaches the adapter as null text.
            TextViewBindingAdapter.setText(this.cityNameView, cityCityNameGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): city.cityName
        flag 1 (0x2L): city
        flag 2 (0x4L): null
    flag mapping end*/
}
