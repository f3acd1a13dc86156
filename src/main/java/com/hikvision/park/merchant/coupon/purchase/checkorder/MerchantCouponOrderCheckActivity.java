/*
 * Hosts the coupon-purchase order check screen. It inflates the shared single-container layout,
 * places a MerchantCouponOrderCheckFragment in it and hands over the launching intent's "bundle"
 * extra as the fragment's arguments.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 商户优惠券购买轮询页面
 *
 */
public class MerchantCouponOrderCheckActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // The fragment reads order_no, coupon_name, type_name and batch_id from this bundle. If
        // the extra is absent, the fragment gets null arguments and those fields stay unset.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Fragment fragment = new MerchantCouponOrderCheckFragment();
        fragment.setArguments(bundle);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
