/*
 * A Robolectric test for the monitored vehicle list of user 13800000003. Before each test
 * LockTesting starts the app logged in as that user, and after it the vehicles are put back. The
 * test goes from the Mine tab to the list and filters it by typing. It then opens the reason
 * dialog for a row and cancels monitoring after confirming. At the end it checks the list on
 * screen and the stub's monitored items.
 */
package com.hikvision.park.monitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.LockTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The monitor user's vehicles: reached from Mine, searched as typed, the reason shown, monitoring cancelled. */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for the whole list
@Config(qualifiers = "h1200dp")
public class MonitoredVehicleListTest {

    private CloudStub stub;

    @Before
    public void logIn() {
        stub = LockTesting.startLoggedIn("13800000003");
    }

    @After
    public void putBackVehicles() {
        // Cancelling removes a monitored item from the stub, so this restores it for the other
        // tests.
        LockTesting.reset(stub);
    }

    @Test
    public void monitorUserSearchesSeesTheReasonAndCancelsAfterConfirming() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The fragment is created and gets its view after the tab switch, so both are waited for.
        AppTesting.idleUntil(() -> AppTesting.findFragment(main, MineFragment.class) != null
                && AppTesting.findFragment(main, MineFragment.class).getView() != null);
        View manage = AppTesting.findFragment(main, MineFragment.class).getView().findViewById(R.id.monitored_vehicle_manage_tv);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        MonitoredVehicleListActivity list = Robolectric.buildActivity(MonitoredVehicleListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.monitored_vehicle_list_rv);
        // The list starts with three vehicles.
        AppTesting.idleUntil(() -> plates(rows) == 3);

        list.findViewById(R.id.search_et).performClick();
        ((EditText) list.findViewById(R.id.search_et)).setText("88");
        // Searching "88" leaves one row, 晋B88888.
        AppTesting.idleUntil(() -> plates(rows) == 1);
        // This row is used for the reason and cancel taps below, and the filter keeps it at index
        // 0.
        View row = rows.getChildAt(0);
        assertEquals("晋B88888", ((TextView) row.findViewById(R.id.plate_num_tv)).getText().toString());

        row.findViewById(R.id.monitored_reason_tv).performClick();
        AppTesting.idleUntil(() -> AppTesting.findFragment(list, DoubtExplainDialog.class) != null
                && AppTesting.findFragment(list, DoubtExplainDialog.class).getView() != null);
        assertEquals("套牌嫌疑", ((TextView) AppTesting.findFragment(list, DoubtExplainDialog.class).getView()
                .findViewById(R.id.content_tv)).getText().toString());
        AppTesting.findFragment(list, DoubtExplainDialog.class).getView().findViewById(R.id.close_btn).performClick();

        row.findViewById(R.id.cancel_monitored_tv).performClick();
        LockTesting.asked(list).findViewById(R.id.positive_btn).performClick();
        AppTesting.idleUntil(() -> plates(rows) == 0);
        // Of the three vehicles shown at the start, two are still monitored after cancelling one.
        assertEquals(2, stub.state().account("13800000003").items("monitored").size());
    }

    /** the vehicle rows the list shows */
    private static int plates(RecyclerView rows) {
        // Only children that have a plate view are counted, so other kinds of child in the list do
        // not add to n.
        int n = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            n += rows.getChildAt(i).findViewById(R.id.plate_num_tv) != null ? 1 : 0;
        }
        return n;
    }
}
