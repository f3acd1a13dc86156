/*
 * Opens the booking order list: it sets a layout holding ui_container and adds a
 * UserBookOrderListFragment there on first creation only, keeping the restored fragment after
 * recreation. Tapping a list item later swaps the detail fragment into the same container.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

public class UserBookOrderListActivity extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_book_order_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new UserBookOrderListFragment(),
                    R.id.ui_container);
        }
    }

    @Override
    protected void initListener() {
    }
}
