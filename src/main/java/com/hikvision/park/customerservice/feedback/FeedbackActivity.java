/*
 * Hosts the feedback form by setting its layout and placing one FeedbackFragment in ui_container;
 * initView and initListener do nothing.
 */
package com.hikvision.park.customerservice.feedback;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class FeedbackActivity extends BaseActivity {

  @Override
  protected void initView() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_feedback);
    // The fragment is added only when the container is empty, so a restored activity keeps its
    // recreated fragment instead of stacking a second one.
    if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new FeedbackFragment(),
          R.id.ui_container);
    }
  }

  @Override
  protected void initListener() {

  }
}
