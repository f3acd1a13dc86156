/*
 * Hosts UserMessageListFragment in ui_container.
 */
package com.hikvision.park.user.message;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * @desc 我的-消息列表
 */
public class UserMessageListActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_list);
        // The fragment is added only on a fresh start, because a restored fragment manager already
        // holds it.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new UserMessageListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
