/*
 * Hosts the pay record list. initView creates the fragment and gives it the launching intent's
 * "bundle" extra as arguments. initData sets the layout and adds that fragment to ui_container
 * only on a fresh start, because after recreation the fragment manager restores its own copy.
 */
package com.hikvision.park.park.payrecord;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Function: 支付记录列表Activity
 */
public class PayRecordActivity extends BaseActivity {

    private PayRecordFragment fragment;

    @Override protected void initView() {
        fragment = new PayRecordFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override protected void initListener() {

    }
}
