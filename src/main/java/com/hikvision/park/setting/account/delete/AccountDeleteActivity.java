/*
 * Hosts the account deletion flow in the shared container layout, starting with
 * AccountDeleteCheckListFragment.
 */
package com.hikvision.park.setting.account.delete;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class AccountDeleteActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Checks the container rather than savedInstanceState. A restored fragment is therefore
        // kept, whether it is the list or the result fragment that replaced it, and is not covered
        // by a new list.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new
                    AccountDeleteCheckListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
