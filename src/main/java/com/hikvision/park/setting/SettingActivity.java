/*
 * Hosts SettingFragment in R.id.ui_container, adding it only when there is no saved state, so a
 * recreated activity keeps the restored fragment instead of gaining a second one.
 */
package com.hikvision.park.setting;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class SettingActivity extends BaseActivity {
	@Override
	protected void initView() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		SettingFragment fragment = new SettingFragment();
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
		}
	}

	@Override
	protected void initListener() {

	}
}
