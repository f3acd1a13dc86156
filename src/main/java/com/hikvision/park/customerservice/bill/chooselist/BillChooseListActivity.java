/*
 * Hosts the bill choice list. initView copies the caller's integer "request_type" extra (-1 when
 * absent) into a new BillChooseListFragment's arguments. initData relies on that fragment already
 * existing when it sets the layout and adds it to ui_container.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BillChooseListActivity extends BaseActivity {

    private BillChooseListFragment chooseListFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        int requestType = intent.getIntExtra("request_type", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("request_type", requestType);
        chooseListFragment = new BillChooseListFragment();
        chooseListFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay_record_list);
        // Skips adding when the container already holds a fragment, such as one restored after
        // recreation, so the list is not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), chooseListFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
