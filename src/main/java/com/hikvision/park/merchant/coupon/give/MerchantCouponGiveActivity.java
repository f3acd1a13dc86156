/*
 * Hosts the give-coupon fragment in a shared container layout and passes the intent's "bundle"
 * extra on as the fragment's arguments.
 */
package com.hikvision.park.merchant.coupon.give;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class MerchantCouponGiveActivity extends BaseActivity {

	private MerchantCouponGiveFragment fragment;

	@Override
	protected void initView() {
		fragment = new MerchantCouponGiveFragment();
		Bundle bundle = getIntent().getBundleExtra("bundle");
		fragment.setArguments(bundle);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common);
		// Adding only on a fresh start avoids a second copy after recreation, when the fragment
		// manager restores the earlier one.
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), 
					fragment, R.id.ui_container);
		}
	}

	@Override
	protected void initListener() {

	}

}
