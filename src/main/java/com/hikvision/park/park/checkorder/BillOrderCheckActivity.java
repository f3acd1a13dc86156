/*
 * Hosts BillOrderCheckFragment in the shared container layout, forwarding the launching intent's
 * "bundle" extra unchanged as the fragment's arguments.
 */
package com.hikvision.park.park.checkorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * A activity for checking order status, used to display pay successfully or failed status.
 */

public class BillOrderCheckActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = new BillOrderCheckFragment();
        fragment.setArguments(bundle);
        // A new fragment is built on every call but attached only on first creation; after
        // recreation the restored fragment is kept and this one is dropped.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
