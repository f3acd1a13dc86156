/*
 * Hosts the third-party account binding screen. It sets the shared single-container layout and
 * places an AuthAccountBindFragment into it.
 */
package com.hikvision.park.setting.account.binding;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 第三方授权账号绑定
 */
public class AuthAccountBindActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new
                    AuthAccountBindFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }

}
