/*
 * Hosts BagableParkingListFragment in the ui_container view of its layout.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 可包期停车场列表界面
 */

public class BagableParkingListActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_bagable_parking_list);
        // The fragment is added only when bundle is null, so a non-null bundle leaves the
        // container as the fragment manager already holds it.
        if (bundle == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new BagableParkingListFragment(),
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
