/*
 * Hosts the plate list screen, handing the "bundle" extra from the launching intent to a new
 * PlateListFragment as its arguments.
 */
package com.hikvision.park.user.vehicle.list;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class PlateListActivity extends BaseActivity {

    private PlateListFragment fragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment = new PlateListFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // initData uses the fragment built in initView, so initView must have run first, and the
        // layout must exist before the fragment goes into ui_container.
        setContentView(R.layout.activity_plate_list);

        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }

}
