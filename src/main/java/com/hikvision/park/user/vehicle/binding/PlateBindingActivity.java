/*
 * Hosts one PlateBindingFragment. initView creates the fragment and gives it the intent's "bundle"
 * extra as its arguments. initData then inflates the container layout and adds the fragment, so
 * initView has to run first or the fragment field is still unset.
 */
package com.hikvision.park.user.vehicle.binding;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 绑定车牌Activity
 */
public class PlateBindingActivity extends BaseActivity {

    private PlateBindingFragment fragment;

    @Override
    protected void initView() {
        fragment = new PlateBindingFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_binding);
        // When the activity is recreated, the fragment manager restores the earlier fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
