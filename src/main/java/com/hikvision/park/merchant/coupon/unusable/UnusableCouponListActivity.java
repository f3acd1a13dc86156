/*
 * Hosts the unusable merchant coupon list by placing a new UnusableCouponListFragment into the
 * shared single-container layout. No arguments are passed, so the list starts from page 0.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class UnusableCouponListActivity extends BaseActivity{


    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new UnusableCouponListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
