/*
 * Hosts SearchParkingResultFragment, passing it the Bundle found under the intent's "bundle" extra
 * as its arguments, and places it in R.id.ui_container.
 */
package com.hikvision.park.search.result;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class SearchParkingResultActivity extends BaseActivity {

	private SearchParkingResultFragment fragment;

	@Override
	protected void initView() {
		fragment = new SearchParkingResultFragment();
		Bundle bundle = getIntent().getBundleExtra("bundle");
		fragment.setArguments(bundle);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_parking_result);
		// On recreation the fragment manager restores the earlier fragment, so adding only on a
		// fresh start avoids a duplicate.
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
		}
	}

	@Override
	protected void initListener() {
	}

}
