/*
 * Hosts the order-check screen: passes the launching intent's "bundle" extra to a new
 * BagOrderCheckFragment as its arguments and places that fragment in the common container layout.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BagOrderCheckActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        BagOrderCheckFragment bagOrderCheckFragment = new BagOrderCheckFragment();
        bagOrderCheckFragment.setArguments(bundle);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bagOrderCheckFragment, R.id.ui_container);
        }

    }

    @Override
    protected void initListener() {

    }
}
