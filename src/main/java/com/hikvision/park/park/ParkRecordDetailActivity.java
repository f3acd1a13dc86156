/*
 * Shows a park record's details by setting the screen layout and placing one detail fragment in
 * its container. The fragment receives the bundle that the launching intent carried under the
 * "bundle" key.
 */
package com.hikvision.park.park;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ParkRecordDetailActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_park_record_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = new ParkRecordDetailFragment();
        fragment.setArguments(bundle);
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the earlier one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
