/*
 * Hosts the bag-vehicle management screen. It copies the bag id, bag type and park id from the
 * launching intent into an arguments bundle, then attaches an AdminVehicleFragment carrying them
 * to the common container layout.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class AdminBagVehicleActivity extends BaseActivity {

    private Bundle arguments;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String bagId = intent.getStringExtra("bag_id");
        int bagType = intent.getIntExtra("bag_type", 0);
        long parkId = intent.getLongExtra("park_id", 0L);
        // Missing extras fall back to a null bag id, type 0 and park id 0. initData reads this
        // bundle, so this method must run before it.
        arguments = new Bundle();
        arguments.putInt("bag_type", bagType);
        arguments.putString("bag_id", bagId);
        arguments.putLong("park_id", parkId);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        AdminVehicleFragment fragment = new AdminVehicleFragment();
        fragment.setArguments(arguments);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }
}
