package com.hikvision.park.user.coupon;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** My coupons: the unused, used and expired tabs list the user's coupons of that state. */
@RunWith(RobolectricTestRunner.class)
public class UserCouponListActivityTest {

    @Test
    public void tabsListCouponsByState() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");

        // Mine 的“优惠券”项以登录后的 startActivity2 打开本界面
        UserCouponListActivity activity = Robolectric.buildActivity(UserCouponListActivity.class,
                new Intent(app, UserCouponListActivity.class)).setup().get();
        RecyclerView unused = activity.findViewById(R.id.givable_coupon_list_recycler_view);
        AppTesting.idleUntil(() -> unused.getAdapter() != null);
        assertEquals("5元", valueAt(unused, 0));
        assertEquals("8折", valueAt(unused, 1));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        RecyclerView expired = activity.findViewById(R.id.expired_list_recycler_view);
        AppTesting.idleUntil(() -> expired.getAdapter() != null);
        // 一张过期的券，加上“加载更多”的底部
        assertEquals(2, expired.getAdapter().getItemCount());
        assertEquals("1小时", valueAt(expired, 0));
    }

    private static String valueAt(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.coupon_value_tv)).getText().toString();
    }
}
