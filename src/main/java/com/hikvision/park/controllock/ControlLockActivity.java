package com.hikvision.park.controllock;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ControlLockActivity extends BaseActivity {

   private ControlLockFragment fragment;

    @Override
    protected void initView() {
        fragment = new ControlLockFragment();
        // The fragment is built here and only added to the container in initData, so it already
        // carries its arguments when attached.
        //给Fragment添加参数
        fragment.setArguments(getIntent().getBundleExtra("bundle"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unlock_or_lock);
        // The layout is set before adding the fragment so that the ui_container view exists to
        // receive it.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

}
