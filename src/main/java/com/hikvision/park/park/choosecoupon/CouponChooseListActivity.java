/*
 * Hosts the coupon-choice fragment: the intent's "bundle" extra becomes the fragment's arguments,
 * and the fragment is placed in the layout's ui_container slot unless one is already there.
 */
package com.hikvision.park.park.choosecoupon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class CouponChooseListActivity extends BaseActivity {

    CouponChooseListFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");

        if (bundle == null) {
            // The activity fails at once rather than showing a list with no park or coupon
            // arguments.
            throw new RuntimeException("Bundle is empty");
        }

        fragment = new CouponChooseListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_choose_list);
        // After a recreation the fragment manager may still hold the earlier fragment, so it is
        // reused. This avoids adding a second copy, and the instance built in initView is then
        // simply dropped.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored instanceof CouponChooseListFragment) {
            fragment = (CouponChooseListFragment) restored;
        } else {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
