/*
 * Hosts the share info fragment for the lock code passed in the launching intent.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 门锁分享信息容器
 */
public class ShareInfoActivity extends BaseActivity {

    /** fragment */
    private ShareInfoFragment shareInfoFragment;

    @Override
    protected void initView() {
        String lockCode = getIntent().getStringExtra("lock_code");
        Bundle bundle = new Bundle();
        bundle.putString("lock_code", lockCode);
        shareInfoFragment = new ShareInfoFragment();
        // The lock code is forwarded as the fragment's lock_code argument, which the fragment
        // requires in onCreate.
        shareInfoFragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // On recreation the fragment manager restores the earlier fragment, so the fragment is
        // added only on first creation. This step depends on initView having already built
        // shareInfoFragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shareInfoFragment, R.id.ui_container);
        }
    }
}
