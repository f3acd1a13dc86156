/*
 * Hosts ChooseBerthFragment, giving it the launching intent's "bundle" extra as arguments, and
 * passes the lot picked in ChooseParkingActivity on to that fragment.
 */
package com.hikvision.park.parkingregist.locate.chooseberth;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ChooseBerthActivity extends BaseActivity {

  private ChooseBerthFragment fragment;

  @Override
  protected void initView() {
    fragment = new ChooseBerthFragment();
    Bundle bundle = getIntent().getBundleExtra("bundle");
    fragment.setArguments(bundle);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The value 101 must match the result code sent back by ChooseParkingActivity. The request
    // code 100 of ChooseBerthFragment reaches this activity rewritten, so it is not compared.
    if (resultCode == 101 && data != null) {
      // This is the fragment actually in the container, because initData replaces the field with
      // the restored instance after re-creation.
      fragment.updateParkingFromResult(data);
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_choose_berth);
    // After re-creation the fragment manager already holds a restored fragment, so it replaces the
    // one built in initView instead of adding a second copy.
    if (getSupportFragmentManager().findFragmentById(R.id.ui_container) instanceof ChooseBerthFragment) {
      fragment = (ChooseBerthFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
    } else {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
    }
  }

  @Override
  protected void initListener() {

  }

}
