/*
 * Hosts ChooseParkingFragment in R.id.ui_container and hands it the launching intent's "bundle"
 * extra, unchanged, as its arguments.
 */
package com.hikvision.park.parkingregist.locate.chooseparking;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ChooseParkingActivity extends BaseActivity {

    private ChooseParkingFragment chooseParkingFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The fragment is built here, and initData then adds this same instance to the container.
        chooseParkingFragment = new ChooseParkingFragment();
        Bundle bundle = intent.getBundleExtra("bundle");
        chooseParkingFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_parking);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    chooseParkingFragment,
                    R.id.ui_container
            );
        }
    }

    @Override
    protected void initListener() {

    }
}
