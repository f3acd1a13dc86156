/*
 * Walks from the Mine tab's count list into the collected-lots screen of stub account 13800000070,
 * then opens a live lot and removes a lot the cloud no longer has. The test reads that account's
 * collections list from the stub and checks it after the UI removal, so the stub is expected to
 * change it in place. Rows are kept as views across the removal, and text and appToast read labels
 * out of rows and out of the app's custom toast.
 */
package com.hikvision.park.user.collection;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My collected lots, opened from Mine: a lot opens its detail; a lot the cloud no longer has can only be removed. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectionListActivityTest {

    @Test
    public void collectedLotOpensItsDetailAndADeletedLotIsRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // The privacy policy version is stored in preferences before the app starts, as in the
        // other screen tests.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        // this user collected park 2 and park 99, which the cloud has deleted since
        AppTesting.logIn("13800000070", "Abcd1234");
        // The stub's own list of collected park ids, compared after the removal below.
        List<Long> collections = stub.state().account("13800000070").collections;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is the one hosting MineFragment, which is awaited next.
        main.switchTab(2);
        AppTesting.idleUntil(() -> AppTesting.findFragment(main, MineFragment.class) != null);
        RecyclerView counts = AppTesting.findFragment(main, MineFragment.class).getView()
                .findViewById(R.id.various_count_info_recycler_view);
        // Mine's second count item shows the collection count, "2" for parks 2 and 99, once the
        // counts have loaded.
        AppTesting.idleUntil(() -> counts.getChildCount() > 1
                && "2".equals(text(counts.getChildAt(1), R.id.item_num_tv)));
        counts.getChildAt(1).performClick();
        // Robolectric records the start rather than launching it, so the recorded intent is used
        // to build the screen below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCollectionListActivity.class.getName(), intent.getComponent().getClassName());

        UserCollectionListActivity activity = Robolectric.buildActivity(UserCollectionListActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.collection_list_recycler_view);
        AppTesting.idleUntil(() -> list.getChildCount() >= 2);
        View lot = list.getChildAt(0);
        View deleted = list.getChildAt(1);
        assertEquals("华林商厦地下停车场", text(lot, R.id.parking_name_tv));
        // A live lot hides its remove button; only a deleted lot offers one.
        assertEquals(View.GONE, lot.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(app.getString(R.string.parking_delete), text(deleted, R.id.parking_attrs_tv));

        deleted.performClick();
        assertEquals(app.getString(R.string.parking_delete), appToast());
        // Tapping a deleted lot only shows the toast and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Row count before the removal, so the adapter is expected to shrink by one.
        int rows = list.getAdapter().getItemCount();
        deleted.findViewById(R.id.cancel_btn).performClick();
        AppTesting.idleUntil(() -> app.getString(R.string.delete_success).equals(appToast()));
        // After the removal only park 2 is left in the stub's collections.
        assertEquals(Arrays.asList(2L), collections);
        assertEquals(rows - 1, list.getAdapter().getItemCount());

        // The view for row 0 is still bound to the live lot after row 1 is removed.
        lot.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("park_id", 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** the text of the app's own toast view */
    private static String appToast() {
        // The app shows its toasts with a custom view, so the text is read from toast_tv inside
        // the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
