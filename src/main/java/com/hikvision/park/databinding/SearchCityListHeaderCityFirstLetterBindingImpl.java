/*
 * Shows a CityItem's first letter, upper-cased, in letterView. setCity, invalidateAll and a change
 * in the watched ObservableField each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the object lock, registers
 * city.firstLetter as local field 0, reads and upper-cases its value and writes it to the view.
 * All reads and writes of mDirtyFlags happen inside synchronized(this).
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

public class SearchCityListHeaderCityFirstLetterBindingImpl extends SearchCityListHeaderCityFirstLetterBinding {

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

    public SearchCityListHeaderCityFirstLetterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 gives a one-slot bindings array, and the private constructor casts slot 0
        // to the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SearchCityListHeaderCityFirstLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[0]);
        // Clears the tag that mapBindings used to find the view, so it is not matched again.
        this.letterView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x4 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the flag 2 bit is set, but any nonzero value passes the 0x7 mask, so the whole
            // text is recomputed.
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
        // 2 is the id accepted for city; any other id returns false.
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
            // Bit 1 marks a new city object, so the next bind re-reads firstLetter from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the ObservableField registered in executeBindings through
                // updateRegistration(0, ...).
                return onCityChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onCityChanged(ObservableField<String> City, int fieldId) {
        // Field id 0 is the whole-object change id; returning true makes the base class schedule a
        // rebind, while other ids are ignored.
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
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during the bind sets new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cityGet = null;
        ObservableField<String> cityFirstLetter = null;
        CityItem city = mCity;

        // Example: after setCity the flags are 0x2, and 0x2 & 0x7 is nonzero, so the value is read
        // again.
        if ((dirtyFlags & 0x7L) != 0) {



            if (city != null) {
                // read city.firstLetter
                cityFirstLetter = city.firstLetter;
            }
            // This also runs with null, which drops the listener on a field from an earlier city.
            updateRegistration(0, cityFirstLetter);


            if (cityFirstLetter != null) {
                // read city.firstLetter.get()
                cityGet = cityFirstLetter.get();
            }
            // A null city, field or value leaves cityGet null and skips the upper-casing; "b"
            // becomes "B".
            if (cityGet != null) {
                // read city.firstLetter.get().toUpperCase()
                cityGet = cityGet.toUpperCase();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.letterView, cityGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): city.firstLetter
        flag 1 (0x2L): city
        flag 2 (0x4L): null
    flag mapping end*/
}
