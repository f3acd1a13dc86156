/*
 * Hosts MessageDetailFragment in ui_container, with the intent extras handed on as its arguments.
 * initView must run before initData, because initData adds the fragment built there.
 */
package com.hikvision.park.user.message;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * @desc 消息详情，消息由"message"传入，"notification_flag"表示是否从通知进入
 */
public class MessageDetailActivity extends BaseActivity {

    private MessageDetailFragment fragment;

    @Override
    protected void initView() {
        // The fragment reads the same extras, so they are handed on as its arguments.
        fragment = new MessageDetailFragment();
        fragment.setArguments(getIntent().getExtras());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_detail);
        // After a recreation, the fragment manager restores the fragment on its own, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
