/*
 * Hosts the balance detail list by placing a BargainListFragment into its layout's container.
 */
package com.hikvision.park.recharge.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BargainListActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bargain_list);
        Fragment fragment = new BargainListFragment();
        // Skipped after recreation, because the fragment manager restores the earlier fragment
        // itself.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
