/*
 * Hosts the order check fragment in a shared single-container layout, building all of it in
 * initData while initView and initListener do nothing.
 */
package com.hikvision.park.book.checkorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BookOrderCheckActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_common);
        // The intent's "bundle" extra becomes the fragment's arguments unchanged, so the order
        // number, park name and address the fragment reads all come from it.
        Bundle bundleIntent = getIntent().getBundleExtra("bundle");
        BookOrderCheckFragment bookOrderCheckFragment = new BookOrderCheckFragment();
        bookOrderCheckFragment.setArguments(bundleIntent);
        // Added only when the container holds no fragment yet; a restored one is kept as it is.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bookOrderCheckFragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
