/*
 * Hosts the lock detail screen: the intent's "bundle" extra becomes the arguments of a new
 * LockDetailFragment, which is then added to the ui_container view.
 */
package com.hikvision.park.adminlock.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class LockDetailActivity extends BaseActivity {
    private LockDetailFragment detailFragment;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        detailFragment = new LockDetailFragment();
        /**
         * 传递bundle对象给子fragment
         */
        Bundle bundle = getIntent().getBundleExtra("bundle");
        detailFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle paramBundle) {
        // This needs detailFragment to have been created in initView, and the layout must be set
        // before ui_container can receive the fragment.
        setContentView(R.layout.activity_lock_detail);
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), detailFragment, R.id.ui_container);
        }
    }
}
