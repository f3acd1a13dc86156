/*
 * Shows a screen hosting one order-creation fragment, passing it the launching intent's "bundle"
 * extra as its arguments.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * @desc:  Bag订单创建页面Activity，承载 BagOrderCreateFragment
 */
public class BagOrderCreateActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bag_order_create);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // A launch without the "bundle" extra crashes here instead of showing the fragment
            // without arguments.
            throw new RuntimeException("Bag order create bundle is null");
        }
        Fragment fragment = new BagOrderCreateFragment();
        fragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
