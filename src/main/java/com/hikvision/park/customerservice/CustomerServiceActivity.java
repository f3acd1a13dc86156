/*
 * Hosts the customer service screen. It sets the shared container layout and places a
 * CustomerServiceFragment in ui_container, and later fragments replace that one in place.
 */
package com.hikvision.park.customerservice;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class CustomerServiceActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the fragment is added, because ui_container exists only
        // once it is inflated.
        setContentView(R.layout.activity_customer_service);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new CustomerServiceFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
