/*
 * Base for the app's dialog fragments: once a dialog's view exists, ImmersionBar gives the window
 * a white navigation bar with dark icons. Subclasses overriding onViewCreated must call super to
 * keep this.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * DialogFragment基类
 */
public class BaseDialogFragment extends AppCompatDialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }
}
