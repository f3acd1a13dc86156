/*
 * Hosts the monthly-package renewal screen: initData sets the shared container layout, creates a
 * RenewFragment and hands it the Bundle found under the intent extra "bundle" as its arguments.
 */
package com.hikvision.park.bag.renew;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 包月续费界面
 *
 */
public class RenewActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle args = getIntent().getBundleExtra("bundle");
        Fragment renewFragment = new RenewFragment();
        renewFragment.setArguments(args);
        // Add only on a first launch, because on recreation the fragment manager restores the
        // fragment it already holds and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    renewFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
