/*
 * Implements ViewBinding for a RelativeLayout-rooted layout, keeping that root in one field and
 * returning it from getRoot.
 */
package com.hikvision.park.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
