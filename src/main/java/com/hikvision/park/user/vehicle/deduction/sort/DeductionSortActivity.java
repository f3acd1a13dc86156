/*
 * Hosts the screen for sorting one plate's third-party auto-deductions. initView copies the
 * "plate_id" extra (0 if absent) into the arguments of a new DeductionSortFragment. initData then
 * sets the container layout and adds that fragment to R.id.ui_container, so it relies on
 * sortFragment already having been created by initView.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Description
 * 三方支付自动抵扣排序
 */
public class DeductionSortActivity extends BaseActivity {

    private DeductionSortFragment sortFragment;

    @Override
    protected void initView() {
        int plateId = getIntent().getIntExtra("plate_id", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("plate_id", plateId);
        sortFragment = new DeductionSortFragment();
        sortFragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle_detail);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), sortFragment, R.id.ui_container);
        }
    }
}
