/*
 * Binds a header TextView to the bargainMonth observable of a BargainItem view model. Changes
 * reach the view through a bit mask of dirty flags: setting the view model, a change in the
 * observed field, or invalidateAll each set a bit and ask for a rebind. executeBindings then takes
 * and clears the mask under the lock, reads the value and writes it to the text view.
 */
package com.hikvision.park.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BargainListHeaderBindingImpl extends BargainListHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BargainListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BargainListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with only the invalidate-all bit, so the all-ones start value
                // of mDirtyFlags becomes 0x4 once the constructor runs; 0x4 still falls inside the
                // 0x7 mask, so the text is set again.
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
        // Only variable id 1 is accepted, and it is cast to BargainItem; any other id leaves state
        // untouched and returns false.
        if (1 == variableId) {
            setViewModel((com.hikvision.park.recharge.detail.BargainItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.hikvision.park.recharge.detail.BargainItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bargainMonth bit; any other fieldId reports no change and causes no
     * rebind.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGet = null;
        com.hikvision.park.recharge.detail.BargainItem viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;

        // The 0x7 mask covers all three flags, so any of them re-reads the value, for example a
        // lone 0x1 from a field change.
        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.bargainMonth
                viewModelName = viewModel.bargainMonth;
            }
            // Moves the change listener onto the current observable, or drops it when the view
            // model is null, so a replaced view model stops updating this header.
            updateRegistration(0, viewModelName);


            if (viewModelName != null) {
                // read viewModel.bargainMonth.get()
                viewModelNameGet = viewModelName.get();
            }
        }
        // When the view model or its field is null, the text is set to null, which clears the
        // header.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, viewModelNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bargainMonth
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
