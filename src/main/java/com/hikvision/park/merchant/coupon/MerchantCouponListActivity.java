/*
 * Hosts MerchantCouponListFragment in the common layout's ui_container. The fragment is added only
 * on a fresh start, because after recreation the fragment manager restores the existing one and
 * adding again would stack a second copy.
 */
package com.hikvision.park.merchant.coupon;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 描述：商家优惠券列表界面
 */
public class MerchantCouponListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MerchantCouponListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
