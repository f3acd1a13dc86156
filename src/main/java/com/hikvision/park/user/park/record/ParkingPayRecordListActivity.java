/*
 * Hosts ParkingPayRecordListFragment: initData sets the layout and adds a new fragment into
 * ui_container, while initView and initListener do nothing.
 */
package com.hikvision.park.user.park.record;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ParkingPayRecordListActivity extends BaseActivity {

  @Override
  protected void initView() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The layout must be set first so that ui_container exists when the fragment is added.
    setContentView(R.layout.activity_parking_pay_record_list);
    final ParkingPayRecordListFragment fragment = new ParkingPayRecordListFragment();
    if (savedInstanceState == null) {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
          fragment, R.id.ui_container);
    }
  }

  @Override
  protected void initListener() {

  }
}
