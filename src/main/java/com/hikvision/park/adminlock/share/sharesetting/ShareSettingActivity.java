/*
 * Hosts the share setting fragment for one lock and decides where leaving the page goes. initView
 * builds the fragment from the launching intent's "bundle" extra, and initData adds it to the
 * container unless a restored one is found. When sharing is still off and the lock detail flag is
 * set, back and toolbar actions open the lock detail page with the lock code instead of closing
 * normally.
 */
package com.hikvision.park.adminlock.share.sharesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.cloud.api.bean.HikLock;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.adminlock.detail.LockDetailActivity;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 分享设置页面.
 */
public class ShareSettingActivity extends BaseActivity {

    /**
     * Comes from the is_show_lock_detail extra; when it is false, leaving with sharing off uses
     * the normal back handling.
     */
    private boolean showLockDetail = true;
    private ShareSettingFragment shareSettingFragment;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException("intent is null!");
        }
        showLockDetail = intent.getBooleanExtra("is_show_lock_detail", true);
        Bundle bundle = intent.getBundleExtra("bundle");
        shareSettingFragment = new ShareSettingFragment();
        shareSettingFragment.setArguments(bundle);
    }

    @Override
    public void onBackPressed() {
        // Sharing off plus the flag means the user is leaving without a share set up, so the lock
        // detail page is opened and this activity finished instead of popping the back stack.
        if (!shareSettingFragment.isShareEnabled() && showLockDetail) {
            Intent intent = new Intent();
            intent.setClass(this, LockDetailActivity.class);
            intent.putExtra("bundle", lockCodeBundle());
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same redirect as the back press, applied to every menu item; false is returned after
        // finishing, so the base class never handles the item.
        if (!shareSettingFragment.isShareEnabled() && showLockDetail) {
            Intent intent = new Intent();
            intent.setClass(this, LockDetailActivity.class);
            intent.putExtra("bundle", lockCodeBundle());
            startActivity(intent);
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 锁详情页需要的参数：锁编号
     */
    private Bundle lockCodeBundle() {
        Bundle bundle = new Bundle();
        // Reads the lock from the launching intent again; the fragment refuses to start without
        // this entry, so it is present here.
        HikLock hikLock = (HikLock) getIntent().getBundleExtra("bundle").getSerializable("hik_lock");
        bundle.putString("hik_lock_code", hikLock.getLockCode());
        return bundle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_setting);
        // Found by tag, so a restored fragment is kept even while the share code page covers it.
        Object restored = getSupportFragmentManager().findFragmentByTag(ShareSettingFragment.class.getSimpleName());
        if (restored instanceof ShareSettingFragment) {
            shareSettingFragment = (ShareSettingFragment) restored;
            return;
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shareSettingFragment, R.id
                .ui_container, ShareSettingFragment.class.getSimpleName());
    }
}
