/** Stand-in for the Android-PickerView 3.x CustomListener: hands the inflated custom layout to the caller once. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View view);
}
