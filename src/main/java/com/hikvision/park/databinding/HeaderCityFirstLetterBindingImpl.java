/*
 * Binds an OfflineMapInfo to a single TextView, showing its mapPath in upper case. Setters and
 * change callbacks OR bits into mDirtyFlags under the object lock and then request a rebind;
 * executeBindings later takes and clears the flags and, when any is set, recomputes the text. The
 * bound object is observed through local field slot 0, so its property changes come back through
 * onFieldChange.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hikvision.park.common.bean.OfflineMapInfo;

public class HeaderCityFirstLetterBindingImpl extends HeaderCityFirstLetterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts as all ones; the constructor's invalidateAll then narrows it to the 0x4 full-refresh
     * bit.
     */
    private long mDirtyFlags = -1L;

    public HeaderCityFirstLetterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's views into an array; with no includes or id map, slot 0
        // holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HeaderCityFirstLetterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[0]
            );
        // Clears the mapping tag, ties this binding to the root view, then schedules the first
        // full bind.
        this.firstLetterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the text is rewritten even before any variable
                // is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8: id of the offlineMapInfo variable
        if (8 == variableId) {
            setOfflineMapInfo((OfflineMapInfo) variable);
        }
        else {
            // Returning false tells the caller the id was not consumed by this binding.
            variableSet = false;
        }
            return variableSet;
    }

    public void setOfflineMapInfo(@Nullable OfflineMapInfo OfflineMapInfo) {
        // Registering before assignment moves observation to the new object, so its notifications
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, OfflineMapInfo);
        this.mOfflineMapInfo = OfflineMapInfo;
        synchronized(this) {
            // 0x1 marks the whole object as replaced; the text is recomputed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onOfflineMapInfoChanged((OfflineMapInfo) object, fieldId);
        }
        return false;
    }
    private boolean onOfflineMapInfoChanged(OfflineMapInfo OfflineMapInfo, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 5: the mapPath property changed
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are swapped out under the lock, so a change arriving mid-bind sets fresh bits for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OfflineMapInfo offlineMapInfo = mOfflineMapInfo;
        String offlineMapInfoMapPath = null;
        String offlineMapInfoMapPathToUpperCase = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null object or null mapPath leaves the text null; mapPath "shanghai" becomes
                // "SHANGHAI", using the default locale.
                if (offlineMapInfo != null) {
                    // read offlineMapInfo.mapPath
                    offlineMapInfoMapPath = offlineMapInfo.getMapPath();
                }


                // read offlineMapInfo.mapPath.toUpperCase()
                offlineMapInfoMapPathToUpperCase = (offlineMapInfoMapPath) != null ? offlineMapInfoMapPath.toUpperCase() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Same 0x7 mask, so the text is set whenever any flag was dirty.
            TextViewBindingAdapter.setText(this.firstLetterView, offlineMapInfoMapPathToUpperCase);
        }
    }
    /* flag mapping
        flag 0 (0x1L): offlineMapInfo
        flag 1 (0x2L): offlineMapInfo.mapPath
        flag 2 (0x4L): null
    flag mapping end*/
}
