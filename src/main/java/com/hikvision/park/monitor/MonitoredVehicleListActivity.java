/*
 * Hosts the monitored-vehicle list. initData sets the shared container layout and, unless one was
 * restored, adds a new MonitoredVehicleListFragment to ui_container; that fragment holds all
 * listing, search and cancel logic.
 */
package com.hikvision.park.monitor;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class MonitoredVehicleListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set first so that ui_container exists when the fragment is added.
        setContentView(R.layout.activity_common);
        MonitoredVehicleListFragment fragment = new MonitoredVehicleListFragment();
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
