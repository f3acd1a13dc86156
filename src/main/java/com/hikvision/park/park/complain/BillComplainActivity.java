/*
 * Hosts BillComplainFragment in the shared single-container layout, passing the intent's
 * "bill_complain_bundle" extra on as the fragment's arguments, which the fragment reads in
 * onCreate.
 */
package com.hikvision.park.park.complain;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 创建投诉
 */
public class BillComplainActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout must be set first, because it provides ui_container, which the fragment is
        // added into below.
        setContentView(R.layout.activity_common);

        if (savedInstanceState != null) {
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("bill_complain_bundle");

        Fragment fragment = new BillComplainFragment();
        fragment.setArguments(bundle);

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }

    @Override
    protected void initListener() {

    }
}
