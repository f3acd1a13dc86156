/*
 * Hosts a web page. initView builds CommonWebViewFragment from the intent extras, and initData
 * then sets the layout, shows or hides the toolbar, and attaches that fragment. initData relies on
 * the fragment and title that initView prepared. Missing extras default to intercepting (true) and
 * a text zoom of 100.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 通用网页Activity
 */
public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment webViewFragment;

    private String webTitle;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        webTitle = intent.getStringExtra("web_title");
        String webUrl = intent.getStringExtra("web_url");
        boolean isIntercept = intent.getBooleanExtra("is_intercept", true);
        int textZoom = intent.getIntExtra("text_zoom", 100);
        webViewFragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_url", webUrl);
        args.putBoolean("is_intercept", isIntercept);
        args.putInt("text_zoom", textZoom);
        webViewFragment.setArguments(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the page; other items are not handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        // An empty or missing title hides the app bar completely instead of showing a blank
        // toolbar.
        if (TextUtils.isEmpty(webTitle)) {
            findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        } else {
            setupToolbar(webTitle);
        }
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), webViewFragment, R.id.ui_container);
        }
    }
}
