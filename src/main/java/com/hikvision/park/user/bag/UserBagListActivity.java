/*
 * Hosts the bag list fragment. The fragment is created in initView and added in initData. A new
 * intent to the running activity marks it for a reload when it resumes.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class UserBagListActivity extends BaseActivity {

    private UserBagListFragment bagListFragment;

    @Override
    protected void initView() {
        // Kept in a field so that onNewIntent reaches the same instance that was added to
        // ui_container.
        bagListFragment = new UserBagListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 标记需要刷新 以便Fragment显示时重新加载
        bagListFragment.markNeedRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_bag_list);
        UserBagListFragment restored = (UserBagListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.ui_container);
        if (restored != null) {
            bagListFragment = restored;
        } else {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    bagListFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
