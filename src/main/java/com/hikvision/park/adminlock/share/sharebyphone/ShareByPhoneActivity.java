/*
 * Hosts the phone-number share screen. It passes the "bundle" extra unchanged as the fragment's
 * arguments and adds the fragment only when the container is empty.
 */
package com.hikvision.park.adminlock.share.sharebyphone;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ShareByPhoneActivity extends BaseActivity {
    private ShareByPhoneFragment fragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException("intent is null!");
        }
        // The bundle may be null if the extra is absent; the fragment's onCreate then throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        fragment = new ShareByPhoneFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_by_phone);
        // After recreation the restored fragment stays, and the new one is not added.
        if (this.getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), fragment, R.id.ui_container);
        }

    }
}
