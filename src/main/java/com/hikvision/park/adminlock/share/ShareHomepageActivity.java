/*
 * Hosts the share menu for one lock. It passes the "bundle" extra on as the fragment's arguments
 * and adds the fragment only to an empty container.
 */
package com.hikvision.park.adminlock.share;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ShareHomepageActivity extends BaseActivity{

    private ShareHomepageFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // Without a bundle the fragment would have no lock, so startup fails at once.
            throw new RuntimeException("bundle is null！");
        }else {
            fragment = new ShareHomepageFragment();
            fragment.setArguments(bundle);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_homepage);
        // After recreation the restored fragment is kept, and the one built in initView is not
        // added.
        if (this.getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id.ui_container);
        }

    }
}
