/*
 * Binds one BargainItem to a list row whose four TextViews show its name, bargain amount, day and
 * time, and balance. Setting the item, or changing any of its four ObservableFields, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose mask they hit. Each ObservableField is watched in its own
 * observer slot, 0 to 3, and onFieldChange routes a change from slot n to the handler that sets
 * bit n. Flag bits are only read and written under the instance lock, so setters and
 * executeBindings never lose each other's updates.
 */
package com.hikvision.park.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BargainListItemLayoutBindingImpl extends BargainListItemLayoutBinding  {

    /**
     * Both are null, so mapBindings has no included layouts and no plain-id views to collect, only
     * the tagged views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public BargainListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 slots. Index 0 is the root LinearLayout and indices 1 to
        // 4 are the TextViews the private constructor hands on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BargainListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observer slots, one per ObservableField, matching the cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The views have already been found, so their tags are cleared here.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then marks the row dirty
        // so the first pass fills all four texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone hits every mask in executeBindings (0x31,
                // 0x32, 0x34, 0x38), so all four views refresh and all four slots re-register.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the 0x20 set by the constructor, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, and it is the same id setBargainItem reports through
        // notifyPropertyChanged. Any other id returns false so the caller knows this layout has no
        // such variable. A value that is not a BargainItem fails the cast with ClassCastException.
        if (1 == variableId) {
            setBargainItem((com.hikvision.park.recharge.detail.BargainItem) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setBargainItem(@Nullable com.hikvision.park.recharge.detail.BargainItem BargainItem) {
        this.mViewModel = BargainItem;
        synchronized(this) {
            // Bit 0x10 hits all four masks, so a new item, or null, refreshes every text and moves
            // every observer slot to the new item's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // balanceAmount, 1 bargainAmount, 2 bargainDayTime, 3 bargainName. Any other slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFieldOneChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onFieldTwoChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onFieldThreeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldZeroChanged(androidx.databinding.ObservableField<java.lang.String> BargainItemBalanceAmount, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change. Only that sets
        // bit 0x1, which the 0x31 mask routes to priceText alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldOneChanged(androidx.databinding.ObservableField<java.lang.Integer> BargainItemBargainAmount, int fieldId) {
        // Same rule for slot 1. Bit 0x2 reaches subtitleText through the 0x32 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldTwoChanged(androidx.databinding.ObservableField<java.lang.String> BargainItemBargainDayTime, int fieldId) {
        // Same rule for slot 2. Bit 0x4 reaches timeText through the 0x34 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldThreeChanged(androidx.databinding.ObservableField<java.lang.String> BargainItemBargainName, int fieldId) {
        // Same rule for slot 3. Bit 0x8 reaches titleText through the 0x38 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A field change that arrives while the views are being
        // set adds a fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hikvision.park.recharge.detail.BargainItem bargainItem = mViewModel;
        java.lang.String bargainItemBalanceAmountGet = null;
        java.lang.String bargainItemBargainNameGet = null;
        java.lang.Integer androidxDatabindingObservableFieldIntegerBargainItemBargainAmountGet = null;
        androidx.databinding.ObservableField<java.lang.String> bargainItemBargainDayTime = null;
        androidx.databinding.ObservableField<java.lang.Integer> bargainItemBargainAmount = null;
        androidx.databinding.ObservableField<java.lang.String> bargainItemBargainName = null;
        java.lang.String bargainItemBargainDayTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> bargainItemBalanceAmount = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: balanceAmount.set alone leaves 0x1. 0x1 & 0x31 is nonzero, but 0x1 & 0x32,
            // 0x34 and 0x38 are all zero, so only this block and the priceText update run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (bargainItem != null) {
                        // read BargainItem.balanceAmount
                        bargainItemBalanceAmount = bargainItem.balanceAmount;
                    }
                    // Re-points slot 0 at the current field on each pass, so a replaced item's old
                    // field stops driving this row. With a null item or field the value stays null
                    // and priceText is set to null.
                    updateRegistration(0, bargainItemBalanceAmount);


                    if (bargainItemBalanceAmount != null) {
                        // read BargainItem.balanceAmount.get()
                        bargainItemBalanceAmountGet = bargainItemBalanceAmount.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (bargainItem != null) {
                        // read BargainItem.bargainAmount
                        bargainItemBargainAmount = bargainItem.bargainAmount;
                    }
                    // Same re-registration for slot 1, keeping bargainAmount tied to the current
                    // item.
                    updateRegistration(1, bargainItemBargainAmount);


                    if (bargainItemBargainAmount != null) {
                        // read BargainItem.bargainAmount.get()
                        androidxDatabindingObservableFieldIntegerBargainItemBargainAmountGet = bargainItemBargainAmount.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (bargainItem != null) {
                        // read BargainItem.bargainDayTime
                        bargainItemBargainDayTime = bargainItem.bargainDayTime;
                    }
                    // Same re-registration for slot 2, for bargainDayTime.
                    updateRegistration(2, bargainItemBargainDayTime);


                    if (bargainItemBargainDayTime != null) {
                        // read BargainItem.bargainDayTime.get()
                        bargainItemBargainDayTimeGet = bargainItemBargainDayTime.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (bargainItem != null) {
                        // read BargainItem.bargainName
                        bargainItemBargainName = bargainItem.bargainName;
                    }
                    // Same re-registration for slot 3, for bargainName.
                    updateRegistration(3, bargainItemBargainName);


                    if (bargainItemBargainName != null) {
                        // read BargainItem.bargainName.get()
                        bargainItemBargainNameGet = bargainItemBargainName.get();
                    }
            }
        }
        // These view updates reuse the same masks as the reads above, so each view is set only
        // from a value read in this same pass.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, bargainItemBalanceAmountGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The Integer amount goes to BargainItem's static bindBargainAmount rather than the
            // stock setText. It is null when the item or field is missing.
            com.hikvision.park.recharge.detail.BargainItem.bindBargainAmount(this.subtitleText, androidxDatabindingObservableFieldIntegerBargainItemBargainAmountGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, bargainItemBargainDayTimeGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, bargainItemBargainNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bargainItem.balanceAmount
        flag 1 (0x2L): bargainItem.bargainAmount
        flag 2 (0x4L): bargainItem.bargainDayTime
        flag 3 (0x8L): bargainItem.bargainName
        flag 4 (0x10L): bargainItem
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
