/*
 * Hosts SearchParkingFragment in R.id.ui_container and hands it the launching intent's "bundle"
 * extra as its arguments.
 */
package com.hikvision.park.parkingregist.locate.searchparking;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class SearchParkingActivity extends BaseActivity {

    private SearchParkingFragment searchParkingFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        // The fragment is built here, and initData then adds this same instance to the container.
        searchParkingFragment = new SearchParkingFragment();
        searchParkingFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_parking);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    searchParkingFragment,
                    R.id.ui_container
            );
        }
    }

    @Override
    protected void initListener() {

    }
}
