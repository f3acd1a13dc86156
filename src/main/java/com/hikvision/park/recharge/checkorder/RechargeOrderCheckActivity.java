/*
 * Hosts the recharge order check screen by inflating a shared container layout and placing a
 * RechargeOrderCheckFragment in it, with the caller's "bundle" extra as its arguments.
 */
package com.hikvision.park.recharge.checkorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class RechargeOrderCheckActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        RechargeOrderCheckFragment fragment = new RechargeOrderCheckFragment();
        fragment.setArguments(bundle);
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
