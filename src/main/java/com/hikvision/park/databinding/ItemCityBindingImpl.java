/*
 * Shows an OfflineMapInfo's map name in one TextView, tracking pending work in the mDirtyFlags
 * bitmask. setInfo and onChangeInfo set bits and request a rebind. executeBindings takes and
 * clears the mask under the lock, then reads the name and writes it to the view. The constructor
 * leaves the full-rebind bit set, so the first pass always runs.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCityBindingImpl extends ItemCityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0: info replaced, bit 1: info map name changed, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public ItemCityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.cityNameView.setTag(null);
        setRootTag(root);
        // Sets bit 2 so the first executeBindings writes the text even if setInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops bits 0 and 1, which is harmless because bit 2
                // alone passes the 0x7 test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the info variable
        if (8 == variableId) {
            setInfo((com.hikvision.park.common.bean.OfflineMapInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.hikvision.park.common.bean.OfflineMapInfo Info) {
        // Moves observation under local field 0 to the new object, so its later property changes
        // reach onFieldChange.
        updateRegistration(0, Info);
        this.mOfflineMapInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.hikvision.park.common.bean.OfflineMapInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for field ids 0 and 3, telling the base class a rebind is due; other
     * properties of the bean are ignored.
     */
    private boolean onChangeInfo(com.hikvision.park.common.bean.OfflineMapInfo Info, int fieldId) {
        // 0 means all properties changed, 3 is the map name property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under one lock means a change arriving mid-binding sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoMapName = null;
        com.hikvision.park.common.bean.OfflineMapInfo info = mOfflineMapInfo;

        // Any of the three bits triggers this: e.g. flags 0x2 gives 0x2 & 0x7 = 2, which is
        // non-zero, so the name is re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no info, infoMapName stays null, and null is what gets passed to the view.
                if (info != null) {
                    // read info.mapName
                    infoMapName = info.getMapName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityNameView, infoMapName);
        }
    }
}
