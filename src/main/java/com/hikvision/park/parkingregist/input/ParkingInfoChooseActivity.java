/*
 * Hosts the parking chooser. initView requires the launching intent's "bundle" extra, throws a
 * RuntimeException without it, and passes it as the chooser fragment's arguments. initData sets
 * the layout and adds that fragment to ui_container only on a fresh start, leaving restoration
 * after recreation to the fragment manager.
 */
package com.hikvision.park.parkingregist.input;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Function: 车场列表
 */
public class ParkingInfoChooseActivity extends BaseActivity {

    private ParkingInfoChooseFragment chooseFragment;

    @Override protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            throw new RuntimeException("Bundle is empty");
        }
        chooseFragment = new ParkingInfoChooseFragment();
        chooseFragment.setArguments(bundle);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_info_choose);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), chooseFragment, R.id.ui_container);
        }
    }

    @Override protected void initListener() {

    }
}
