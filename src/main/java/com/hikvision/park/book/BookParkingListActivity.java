/*
 * Shows the bookable parking list by adding a new BookParkingListFragment to the container in its
 * own layout; initView and initListener do nothing.
 */
package com.hikvision.park.book;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class BookParkingListActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set before the fragment is added so that ui_container exists.
        setContentView(R.layout.activity_order_parking_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new BookParkingListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {

    }
}
