/*
 * Hosts vehicle registration. initData sets the layout and, only on a fresh start, adds a new
 * ParkingRegistFragment to ui_container; on recreation the fragment manager restores the existing
 * one.
 */
package com.hikvision.park.parkingregist.input;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Function: 车辆登记Activity
 */
public class ParkingRegistActivity extends BaseActivity {
    @Override protected void initView() {

    }

    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle_regist);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ParkingRegistFragment(),
                    R.id.ui_container);
        }
    }

    @Override protected void initListener() {

    }
}
