/*
 * Shows a bag order's details. It passes the launching intent's "bundle" extra unchanged as the
 * arguments of a BagDetailFragment, which is added to the common container once the layout is set.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BagDetailActivity extends BaseActivity {

    private BagDetailFragment fragment;

    @Override
    protected void initView() {
        // The fragment is created here and attached in initData, so this step must come first.
        fragment = new BagDetailFragment();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }
}
