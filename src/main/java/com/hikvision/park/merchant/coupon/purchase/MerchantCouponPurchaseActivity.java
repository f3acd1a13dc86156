/*
 * Shows the coupon purchase screen by putting a MerchantCouponPurchaseFragment in the common
 * container layout, with the launching Intent's "bundle" extra as its arguments. initView must run
 * before initData, which adds the fragment that initView creates.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 运营商购买发行的优惠券的购买
 *
 * @see MerchantCouponPurchaseFragment
 */
public class MerchantCouponPurchaseActivity extends BaseActivity {

    private MerchantCouponPurchaseFragment purchaseFragment;

    @Override
    protected void initView() {
        purchaseFragment = new MerchantCouponPurchaseFragment();
        // These arguments carry the coupon name, type name, batch id, unit price and park id.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        purchaseFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), purchaseFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
