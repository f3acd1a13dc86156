/*
 * Shows one feedback record. It reads record_id from its intent, passes it as an argument to a new
 * FeedbackRecordDetailFragment, and places that fragment in ui_container.
 */
package com.hikvision.park.customerservice.reply.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class FeedbackRecordDetailActivity extends BaseActivity {

  private FeedbackRecordDetailFragment detailFragment;

  @Override
  protected void initView() {
    // A missing extra yields 0L, which is still forwarded to the fragment.
    long recordId = getIntent().getLongExtra("record_id", 0L);
    Bundle bundle = new Bundle();
    bundle.putLong("record_id", recordId);
    detailFragment = new FeedbackRecordDetailFragment();
    detailFragment.setArguments(bundle);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_feedback_record_detail);
    // When a restored fragment already fills the container, the fragment built in initView is not
    // used.
    if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment,
          R.id.ui_container);
    }
  }

  @Override
  protected void initListener() {

  }
}
