/*
 * Hosts the manual lock-entry flow: initData sets the layout and places an AddLockFragment in
 * ui_container, which later screens of the flow replace.
 */
package com.hikvision.park.adminlock.add;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class AddLockActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_add_lock);
        // Adds only when the container is empty, because after recreation the fragment manager
        // restores the fragment and a second one would stack on top.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            AddLockFragment addLockFragment = new AddLockFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), addLockFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
