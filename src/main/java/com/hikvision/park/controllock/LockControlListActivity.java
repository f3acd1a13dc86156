/*
 * Hosts the lock list screen. It inflates the user lock list layout and adds a
 * LockControlListFragment to ui_container only when none is there, so recreating the activity does
 * not stack a second copy.
 */
package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class LockControlListActivity extends BaseActivity{
    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_lock_list);
        // The list fragment is created when ui_container holds none and placed into it.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new LockControlListFragment(), R.id.ui_container);
        }
    }
}
