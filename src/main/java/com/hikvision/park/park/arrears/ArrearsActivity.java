/*
 * Shows the arrears list for one parking record by hosting an ArrearsFragment. initView copies the
 * unique id, park id and record id extras into the fragment's arguments, and any missing id
 * defaults to 0. initData sets the shared container layout and attaches that fragment, so it
 * depends on initView having built it.
 */
package com.hikvision.park.park.arrears;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * A activity for arrears list to display.
 */

public class ArrearsActivity extends BaseActivity {
    private ArrearsFragment arrearsFragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            String uniqueId = intent.getStringExtra("unique_id");
            long parkId = intent.getLongExtra("park_id", 0L);
            long recordId = intent.getLongExtra("record_id", 0L);
            Bundle args = new Bundle();
            args.putString("unique_id", uniqueId);
            args.putLong("park_id", parkId);
            args.putLong("record_id", recordId);
            arrearsFragment = new ArrearsFragment();
            arrearsFragment.setArguments(args);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // On recreation the fragment manager restores the attached fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), arrearsFragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
