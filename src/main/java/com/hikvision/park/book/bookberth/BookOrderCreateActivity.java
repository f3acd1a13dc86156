/*
 * Hosts the booking order screen: reads the "bundle" extra, throws if it is absent, and adds a
 * BookOrderCreateFragment with that bundle as arguments into ui_container.
 */
package com.hikvision.park.book.bookberth;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BookOrderCreateActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the fragment is added, since the fragment goes into its
        // ui_container view.
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null == bundle) {
            throw new RuntimeException("Book order create bundle is null");
        }
        BookOrderCreateFragment fragment = new BookOrderCreateFragment();
        fragment.setArguments(bundle);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
