/*
 * Hosts the coupon list fragment in R.id.ui_container and passes reuse of the activity on to it.
 * initView creates a fragment instance. initData sets the layout, then either adopts a
 * UserCouponListFragment already in the container, as after recreation, or adds the new one.
 * onNewIntent only marks the fragment, and the fragment's onResume then reloads the selected tab.
 */
package com.hikvision.park.user.coupon;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.datong.R;

/**
 * @desc 我的-优惠券
 */
public class UserCouponListActivity extends BaseActivity {

    /**
     * After initData this points at the fragment actually shown, so onNewIntent reaches the live
     * instance.
     */
    private UserCouponListFragment couponListFragment;

    @Override
    protected void initView() {
        couponListFragment = new UserCouponListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The fragment only records the request here. The reload itself happens in the fragment's
        // onResume.
        couponListFragment.markNeedsRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_coupon_list);

        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored instanceof UserCouponListFragment) {
            couponListFragment = (UserCouponListFragment) restored;
            // Returning early skips adding the instance built in initView, which is simply
            // dropped.
            return;
        }

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                couponListFragment,
                R.id.ui_container);
    }
}
