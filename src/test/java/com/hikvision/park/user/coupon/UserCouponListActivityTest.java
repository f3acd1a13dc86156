/*
 * Opens the coupon screen for stub account 13800000001 and reads coupon values from its unused and
 * expired tabs. It then opens Mine and polls until Mine's coupon count equals the number of unused
 * coupons listed. values scrolls row by row because only laid-out rows have views. mineCount looks
 * for a count item by its name label, so it does not depend on the item's position.
 */
package com.hikvision.park.user.coupon;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons: the unused, used and expired tabs list the user's coupons of that state; Mine counts the unused. */
@RunWith(RobolectricTestRunner.class)
public class UserCouponListActivityTest {

    @Test
    public void tabsListCouponsByStateAndMineCountsTheUnused() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before startApp, the same way as in the other screen tests.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");

        // Mine 的“优惠券”项以登录后的 startActivityAfterLogin 打开本界面
        UserCouponListActivity activity = Robolectric.buildActivity(UserCouponListActivity.class,
                new Intent(app, UserCouponListActivity.class)).setup().get();
        RecyclerView unused = activity.findViewById(R.id.givable_coupon_list_recycler_view);
        // The adapter is set only once the first page has loaded.
        AppTesting.idleUntil(() -> unused.getAdapter() != null);
        List<String> usable = values(unused);
        // "8折" is one of this account's unused coupons and "1小时" one of its expired ones, so each
        // should show only under its own tab.
        assertTrue(usable.contains("8折"));
        assertFalse(usable.contains("1小时"));

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Index 2 is the expired tab; the unused tab is shown first.
        tabs.getTabAt(2).select();
        RecyclerView expired = activity.findViewById(R.id.expired_list_recycler_view);
        AppTesting.idleUntil(() -> expired.getAdapter() != null);
        assertTrue(values(expired).contains("1小时"));
        assertFalse(values(expired).contains("8折"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(2);
        // Polled because Mine's counts load asynchronously: with three unused coupons listed,
        // Mine's coupon item must read "3".
        AppTesting.idleUntil(() -> String.valueOf(usable.size()).equals(mineCount(main, app.getString(R.string.coupon))));
    }

    /** the count of Mine's item of that name, once shown */
    private static String mineCount(MainActivity main, String name) {
        // Every lookup may be null until Mine is shown, and the method returns null then, so the
        // poll above simply retries.
        MineFragment mine = AppTesting.findFragment(main, MineFragment.class);
        RecyclerView counts = mine == null || mine.getView() == null ? null
                : mine.getView().findViewById(R.id.various_count_info_recycler_view);
        for (int i = 0; counts != null && i < counts.getChildCount(); i++) {
            if (name.equals(((TextView) counts.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString())) {
                return ((TextView) counts.getChildAt(i).findViewById(R.id.item_num_tv)).getText().toString();
            }
        }
        return null;
    }

    /** the values of the listed coupons (the last row is the load-more footer) */
    private static List<String> values(RecyclerView list) {
        List<String> values = new ArrayList<>();
        // The bound stops one short to skip the footer: with 4 items it reads positions 0 to 2.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            // An effectively final copy of i for the lambda below.
            int position = i;
            list.scrollToPosition(position);
            // Off-screen positions have no view until the scroll has been laid out, so each one is
            // awaited.
            AppTesting.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
            values.add(((TextView) list.getLayoutManager().findViewByPosition(position)
                    .findViewById(R.id.coupon_value_tv)).getText().toString());
        }
        return values;
    }
}
