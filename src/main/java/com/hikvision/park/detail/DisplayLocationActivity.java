/*
 * Opens a screen that marks one coordinate on a map. It copies the latitude and longitude extras
 * into the arguments of a DisplayLocationFragment. initView builds that fragment and initData
 * attaches it, so initData depends on initView having run first.
 */
package com.hikvision.park.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * 展示地点（地图上一个Marker标识）
 */
public class DisplayLocationActivity extends BaseActivity {

    private DisplayLocationFragment fragment;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing extras read as 0.0, which puts the marker at latitude 0, longitude 0.
        Double latitude = intent.getDoubleExtra("latitude", 0d);
        Double longitude = intent.getDoubleExtra("longitude", 0d);
        fragment = new DisplayLocationFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        fragment.setArguments(args);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_display_location);
        // If the container already holds a fragment, such as one restored after recreation, the
        // newly built fragment is dropped rather than added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
