/*
 * Hosts the vehicle detail screen. initView copies the "plate_id" extra (0 if absent) into the
 * arguments of a new VehicleDetailFragment. initData then sets the container layout and adds that
 * fragment to R.id.ui_container, so it relies on vehicleFragment already having been created by
 * initView.
 */
package com.hikvision.park.user.vehicle.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Description
 * 机动车详细信息界面
 */
public class VehicleDetailActivity extends BaseActivity {

    private VehicleDetailFragment vehicleFragment;

    @Override
    protected void initView() {
        int plateId = getIntent().getIntExtra("plate_id", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("plate_id", plateId);
        vehicleFragment = new VehicleDetailFragment();
        vehicleFragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle_detail);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), vehicleFragment, R.id.ui_container);
        }
    }

}
