/*
 * Hosts WithdrawalFragment in the ui_container of its layout, and leaves all view and listener
 * setup to the fragment.
 */
package com.hikvision.park.recharge.withdrawal;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class WithdrawalActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal);
        WithdrawalFragment withdrawalFragment = new WithdrawalFragment();
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), withdrawalFragment,
                    R.id.ui_container);
        }

    }


}
