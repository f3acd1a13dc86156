/*
 * Hosts ComplainDetailFragment in the shared single-container layout, passing the intent's
 * "bundle" extra on as the fragment's arguments. initView and initListener do nothing.
 */
package com.hikvision.park.park.complain;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ComplainDetailActivity extends BaseActivity {

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_common);

        // getBundleExtra returns null when the extra is absent, and the fragment then receives
        // null arguments.
        Bundle bundle = getIntent().getBundleExtra("bundle");

        Fragment fragment = new ComplainDetailFragment();
        fragment.setArguments(bundle);

        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
