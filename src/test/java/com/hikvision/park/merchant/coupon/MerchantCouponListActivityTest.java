/*
 * Robolectric tests of merchant coupon management, opened from Mine after logging in as a merchant
 * account of the CloudStub seed. openFromMine stores consent, starts the app, logs in and opens
 * Mine. It taps the merchant item and builds the management activity from the intent that tap
 * started. The givable list's rows either open the give screen or toast why they cannot, depending
 * on a batch's remaining and daily counts. Its footer opens the unusable batches. itemAt scrolls a
 * row into view and waits for it, and toastText reads the app's custom toast view.
 */
package com.hikvision.park.merchant.coupon;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Merchant management: the givable and purchasable batches, the give-count limits, the unusable batches. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponListActivityTest {

    @Test
    public void givableBatchesOpenGiveOnlyWhileCouponsAreLeftToday() {
        MerchantCouponListActivity activity = openFromMine();
        RecyclerView givable = activity.findViewById(R.id.givable_coupon_list_recycler_view);
        // The adapter is set only once the batches have loaded.
        AppTesting.idleUntil(() -> givable.getAdapter() != null);
        // The first givable row is the batch named 抵扣券, which the later click expects to be batch
        // 1.
        assertEquals("抵扣券", nameAt(givable, 0));

        // 批次2 已无剩余，批次3 今日可赠送数量已用完
        itemAt(givable, 1).performClick();
        // A batch with nothing left tells the merchant to buy more instead of opening the give
        // screen.
        assertEquals(activity.getString(R.string.purchase_coupon_please), toastText());
        itemAt(givable, 2).performClick();
        // A batch whose daily give count is used up gets its own toast, also without opening the
        // give screen.
        assertEquals(activity.getString(R.string.daily_givable_coupon_has_used_up), toastText());
        itemAt(givable, 0).performClick();
        Intent give = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCouponGiveActivity.class.getName(), give.getComponent().getClassName());
        // The give screen receives the batch id inside the "bundle" extra.
        assertEquals(1, give.getBundleExtra("bundle").getInt("batch_id"));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView purchasable = activity.findViewById(R.id.purchasable_coupon_list_recycler_view);
        AppTesting.idleUntil(() -> purchasable.getAdapter() != null);
        // 可购买的批次1、2，加上底部
        assertEquals(3, purchasable.getAdapter().getItemCount());

        // The invoice menu item opens the merchant invoice screen.
        shadowOf(activity).clickMenuItem(R.id.invoice);
        assertEquals(MerchantInvoiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void footerOfGivableListOpensUnusableBatches() {
        MerchantCouponListActivity activity = openFromMine();
        RecyclerView givable = activity.findViewById(R.id.givable_coupon_list_recycler_view);
        AppTesting.idleUntil(() -> givable.getAdapter() != null);
        // The footer is the last adapter item; it becomes clickable only after loading ends, so
        // the test waits before tapping.
        TextView footer = itemAt(givable, givable.getAdapter().getItemCount() - 1).findViewById(R.id.load_more_tv);
        AppTesting.idleUntil(footer::isClickable);
        footer.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnusableCouponListActivity.class.getName(), intent.getComponent().getClassName());

        // The unusable screen is built from the footer's intent, so it gets whatever extras the
        // footer passed.
        UnusableCouponListActivity unusable = Robolectric.buildActivity(UnusableCouponListActivity.class, intent)
                .setup().get();
        RecyclerView list = unusable.findViewById(R.id.unusable_list_recycler_view);
        AppTesting.idleUntil(() -> list.getAdapter() != null);
        // The unusable list holds two rows, and the first shows the coupon type with its value.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("抵扣券 3元", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.coupon_type_value_tv)).getText().toString());
    }

    /** The merchant logs in; Mine shows the merchant item, whose tap opens merchant management. */
    private static MerchantCouponListActivity openFromMine() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        // This account is a merchant in the seed, which is what makes the merchant item visible on
        // Mine.
        AppTesting.logIn("13800000002", "Abcd1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The fragment and its view are created after the switch, so both are awaited before the
        // view is searched.
        AppTesting.idleUntil(() -> AppTesting.findFragment(main, MineFragment.class) != null
                && AppTesting.findFragment(main, MineFragment.class).getView() != null);
        View item = AppTesting.findFragment(main, MineFragment.class).getView().findViewById(R.id.merchant_manage_layout);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The management activity is built from the started intent, so it receives the same extras
        // as in the running app.
        return Robolectric.buildActivity(MerchantCouponListActivity.class, intent).setup().get();
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) itemAt(list, position).findViewById(R.id.coupon_name_tv)).getText().toString();
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        // This reads only the latest toast, so each call must follow the click whose toast it
        // checks.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** the row at the position, scrolled into view */
    private static View itemAt(RecyclerView list, int position) {
        // Rows off screen have no view, so findViewByPosition stays null until the scroll has been
        // laid out; the wait covers that.
        list.scrollToPosition(position);
        AppTesting.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
