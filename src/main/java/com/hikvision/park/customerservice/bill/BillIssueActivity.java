/*
 * Opens the bill problem screen as an activity of its own. It reuses the customer service
 * container layout and places a BillIssueFragment in ui_container.
 */
package com.hikvision.park.customerservice.bill;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BillIssueActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_service);
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new BillIssueFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }

}
