/*
 * Implements ViewBinding with a single LinearLayout root; getRoot returns it, and the class binds
 * no further views.
 */
package com.hikvision.park.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentInvoiceRecordListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
