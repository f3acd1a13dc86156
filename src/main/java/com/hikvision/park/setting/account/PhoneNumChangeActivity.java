/*
 * Hosts PhoneNumChangeFragment alone in the common layout's ui_container, adding it only on a
 * fresh start so the copy the fragment manager restores after recreation is not duplicated.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 修改手机号Activity
 */
public class PhoneNumChangeActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        PhoneNumChangeFragment changeFragment = new PhoneNumChangeFragment();
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), changeFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
