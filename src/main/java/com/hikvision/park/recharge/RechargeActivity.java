/*
 * Hosts the recharge screen: initData sets the layout and places a new RechargeFragment into
 * ui_container, and that fragment does all the work. The view and listener hooks are left empty.
 */
package com.hikvision.park.recharge;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Description: 账户充值界面
 */
public class RechargeActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new RechargeFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
