/*
 * Hosts the feedback record list screen: initData sets the activity layout and places a
 * FeedbackRecordListFragment in the ui_container view, while initView and initListener do nothing.
 */
package com.hikvision.park.customerservice.reply.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 反馈记录列表页面入口
 * </p>
 */
public class FeedbackRecordListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set first so that ui_container exists when the fragment is added to it.
        setContentView(R.layout.activity_feedback_record_list);
        // Adds the list fragment only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    new FeedbackRecordListFragment(),
                    R.id.ui_container
            );
        }
    }
}
