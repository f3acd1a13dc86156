/*
 * Sets the parking pay layout and, only on first creation, adds a new ParkingPayListFragment to
 * R.id.ui_container.
 */
package com.hikvision.park.user.park.pay;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ParkingPayListActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // one would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ParkingPayListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
