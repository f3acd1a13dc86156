/*
 * Shows the administrator's lock list by hosting a single LockListFragment in the ui_container
 * view. When the activity is brought back with a new intent, it asks the fragment to reload its
 * list on the next resume.
 */
package com.hikvision.park.adminlock.list;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class LockListActivity extends BaseActivity {

    private LockListFragment fragment;

    @Override
    protected void initView() {
        fragment = new LockListFragment();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only sets a flag; the fragment reloads in its onResume, which runs after onNewIntent.
        fragment.markPendingRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_lock_list);
        // After recreation the system has already restored the fragment, so the field is pointed
        // at that one. This lets markPendingRefresh reach the attached instance, and the fresh one
        // made in initView is dropped.
        if (savedInstanceState != null
                && this.getSupportFragmentManager().findFragmentById(R.id.ui_container) instanceof LockListFragment) {
            fragment = (LockListFragment) this.getSupportFragmentManager().findFragmentById(R.id.ui_container);
            return;
        }
        // The fragment must already have been created by initView before this runs.
        ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id.ui_container);
    }
}
