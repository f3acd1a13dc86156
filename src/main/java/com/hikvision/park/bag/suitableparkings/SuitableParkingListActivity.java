/*
 * Opens the suitable-parking list by copying the park_id and busi_type extras into a new
 * SuitableParkingListFragment's arguments, then showing that fragment in the common container
 * layout.
 */
package com.hikvision.park.bag.suitableparkings;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class SuitableParkingListActivity extends BaseActivity {

    private SuitableParkingListFragment fragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Absent extras default to 0, so both argument keys are always set.
        long parkId = intent.getLongExtra("park_id", 0);
        int busiType = intent.getIntExtra("busi_type", 0);
        Bundle args = new Bundle();
        args.putLong("park_id", parkId);
        args.putInt("busi_type", busiType);
        fragment = new SuitableParkingListFragment();
        fragment.setArguments(args);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Uses the fragment built in initView, which must have run before this.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
