/*
 * Hosts the bill feedback screen. initData sets the feedback layout and adds a new
 * BillFeedbackFragment to ui_container only when none is present, so a recreated activity keeps
 * its restored fragment instead of adding a second one.
 */
package com.hikvision.park.customerservice.bill.feedback;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BillFeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new BillFeedbackFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
