/*
 * Hosts the berth picker: initView builds a ChooseBerthFragment with the intent's "bundle" extra
 * as its arguments, and initData sets the common layout and adds that fragment.
 */
package com.hikvision.park.bag.chooseberth;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class ChooseBerthActivity extends BaseActivity {

    private ChooseBerthFragment chooseBerthFragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        chooseBerthFragment = new ChooseBerthFragment();
        chooseBerthFragment.setArguments(bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Skipped after recreation, when the fragment manager restores the previous fragment.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), chooseBerthFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
