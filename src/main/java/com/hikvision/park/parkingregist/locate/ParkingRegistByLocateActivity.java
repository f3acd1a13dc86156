package com.hikvision.park.parkingregist.locate;

import android.content.Intent;
import android.os.Bundle;

import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * Hosts a single ParkingRegistByLocateFragment. When ChooseBerthActivity starts this activity with
 * a chosen parking lot and berth, they arrive through onNewIntent and are passed to the existing
 * fragment.
 */
public class ParkingRegistByLocateActivity extends BaseActivity {
  private ParkingRegistByLocateFragment fragment;

  @Override
  protected void initView() {
    fragment = new ParkingRegistByLocateFragment();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    ParkingInfo parkingInfo = (ParkingInfo) intent.getSerializableExtra("parking_info");
    Berth berth = (Berth) intent.getSerializableExtra("berth_info");
    // fragment is created in initView, or taken from the restored state in initData, so it exists
    // here. Its views must already be inflated,
    // because setParkingAndBerth writes to them directly.
    fragment.setParkingAndBerth(parkingInfo, berth);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_vehicle_regist);
    if (getSupportFragmentManager().findFragmentById(R.id.ui_container) instanceof ParkingRegistByLocateFragment) {
      fragment = (ParkingRegistByLocateFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
    } else {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }
  }

  @Override
  protected void initListener() {

  }
}
