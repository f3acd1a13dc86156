package com.hikvision.park.user.bag;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.renew.RenewActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.bag.adminvehicle.AdminBagVehicleActivity;
import com.hikvision.park.user.bag.adminvehicle.AdminVehicleFragment;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.hikvision.park.user.vehicle.list.PlateListActivity;
import com.hikvision.park.user.vehicle.list.PlateListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bags (month cards G4501 paid by balance, G4502 by Alipay): renew then cancel, the plates on a bag, its detail. */
@RunWith(RobolectricTestRunner.class)
public class UserBagListFragmentTest {

    /**
     * The seeded account whose two month bags every test here works on.
     */
    private static final String PHONE = "13800000045";

    @Test
    public void cancelMonthBagWithPreviewAndRefusedOne() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        CloudState.Account account = stub.state().account(PHONE);
        JsonObject bag = account.items("bags").get(0);
        UserBagListActivity activity = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        RecyclerView months = monthRows(activity);

        // paid by Alipay: not cancellable online
        months.getChildAt(1).findViewById(R.id.cancel_btn).performClick();
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.order_can_not_be_canceled)));

        // renewed by balance for a month more (a second 200 yuan)
        String end = detailDate(stub, bag, "endDate");
        // end is the bag's end date from just before renewal; the renew tap opens RenewActivity,
        // which is built here from the intent the list started.
        months.getChildAt(0).findViewById(R.id.renew_btn).performClick();
        RenewActivity renew = Robolectric.buildActivity(RenewActivity.class, started(activity, RenewActivity.class)).setup().get();
        // The renew screen's root layout turning visible is taken as the screen having loaded, so
        // payByBalance finds the pay methods.
        AppTesting.idleUntil(() -> renew.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE);
        VehicleTesting.payByBalance(renew);
        Intent check = started(renew, BagOrderCheckActivity.class);
        assertTrue(check.getBundleExtra("bundle").getBoolean("is_renew"));
        // A one-month renewal moves the end date by LocalDate.plusMonths, which clamps to the last
        // day when the target month is shorter.
        LocalDate newEnd = LocalDate.parse(end).plusMonths(1);
        assertEquals(newEnd.toString(), detailDate(stub, bag, "endDate"));

        // cancelled: the unused days of both payments go back
        int before = account.userInfo.get("amount").getAsInt();
        // before holds the balance from just before cancelling, so the later comparison sees only
        // the refund.
        months.getChildAt(0).findViewById(R.id.cancel_btn).performClick();
        VehicleTesting.clickInDialog(activity, OrderCancelPreviewDialog.class, R.id.positive_btn);
        // The balance is compared only after the live record's bagState reaches 3, meaning the
        // cancel request has been handled.
        AppTesting.idleUntil(() -> bag.get("bagState").getAsInt() == 3);
        // The refund is prorated by days, with both end days counted: total runs from startDate to
        // the new end, and left runs from today to the new end. With total 62 and left 31, 40000 *
        // 31 / 62 adds 20000; long division truncates, so 40000 * 10 / 62 gives 6451.
        long total = ChronoUnit.DAYS.between(LocalDate.parse(detailDate(stub, bag, "startDate")), newEnd) + 1;
        long left = ChronoUnit.DAYS.between(LocalDate.now(), newEnd) + 1;
        assertEquals(before + 40000 * left / total, account.userInfo.get("amount").getAsInt());
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.request_cancel_bag_order_success)));
        // After the refresh, the first row no longer shows its cancel button.
        AppTesting.idleUntil(() -> months.getChildCount() > 0
                && months.getChildAt(0).findViewById(R.id.cancel_btn).getVisibility() != View.VISIBLE);
    }

    @Test
    public void addAndDeletePlatesOnABag() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        // Works on the second bag, shown in row 1, which starts with one plate: the wait below
        // expects two after the add.
        JsonObject bag = stub.state().account(PHONE).items("bags").get(1);
        UserBagListActivity list = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        monthRows(list).getChildAt(1).findViewById(R.id.plate_info_layout).performClick();
        ActivityController<AdminBagVehicleActivity> admin = Robolectric.buildActivity(AdminBagVehicleActivity.class,
                started(list, AdminBagVehicleActivity.class)).setup();
        AdminBagVehicleActivity activity = admin.get();

        // add: the plate chooser, the third plate ticked and confirmed
        activity.findViewById(R.id.add_vehicle_layout).performClick();
        PlateListActivity chooser = Robolectric.buildActivity(PlateListActivity.class,
                started(activity, PlateListActivity.class)).setup().get();
        RecyclerView plates = chooser.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> plates.getChildCount() >= 3 && plates.getChildAt(2).findViewById(R.id.plate_num_tv) != null);
        plates.getChildAt(2).performClick();
        // The confirm item is passed straight to the fragment, and its result intent is handed to
        // AdminVehicleFragment with request code 256; pause and resume then follow, as when the
        // screen returns to the front.
        AppTesting.findFragment(chooser, PlateListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        AppTesting.findFragment(activity, AdminVehicleFragment.class)
                .onActivityResult(256, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        admin.pause().resume();
        AppTesting.idleUntil(() -> bag.getAsJsonArray("plateInfos").size() == 2);

        // a tap on a plate asks before deleting it
        RecyclerView rows = activity.findViewById(R.id.bag_vehicle_list_recycler_view);
        AppTesting.idleUntil(() -> rows.getChildCount() >= 2);
        // Deleting row 0 leaves 晋B45003 as the only plate, so row 0 showed the other one.
        rows.getChildAt(0).performClick();
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.positive_btn);
        AppTesting.idleUntil(() -> bag.getAsJsonArray("plateInfos").size() == 1);
        assertEquals("晋B45003", bag.getAsJsonArray("plateInfos").get(0).getAsJsonObject().get("plateNo").getAsString());
    }

    @Test
    public void detailShowsRecordsAndLotsATapOpensTheLot() {
        VehicleTesting.startLoggedIn(PHONE);
        UserBagListActivity list = Robolectric.buildActivity(UserBagListActivity.class).setup().get();
        monthRows(list).getChildAt(1).findViewById(R.id.detail_btn).performClick();
        BagDetailActivity activity = Robolectric.buildActivity(BagDetailActivity.class,
                started(list, BagDetailActivity.class)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.bag_detail_recycler_view);
        // the two lots the bag is valid in, then its order record
        AppTesting.idleUntil(() -> rows.getChildCount() >= 3 && rows.getChildAt(2).findViewById(R.id.order_no_tv) != null);

        // Row 1 is the second lot; tapping it opens the lot detail with park_id 2, and the extra's
        // default of 0 would make a missing extra fail the check.
        rows.getChildAt(1).performClick();
        Intent lot = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(2L, lot.getLongExtra("park_id", 0));
    }

    private static RecyclerView monthRows(UserBagListActivity activity) {
        RecyclerView months = activity.findViewById(R.id.bag_month_list_recycler_view);
        // Waits for exactly two month rows, with row 1 bound, so callers can index rows 0 and 1
        // without racing the adapter.
        AppTesting.idleUntil(() -> months.getChildCount() == 2 && months.getChildAt(1).findViewById(R.id.cancel_btn) != null);
        return months;
    }

    /** the bag's date (startDate, endDate) as the cloud answers it */
    private static String detailDate(CloudStub stub, JsonObject bag, String key) {
        synchronized (stub.state()) {
            String v = bag.get(key).getAsString();
            // A value of nine or more digits is read as epoch milliseconds and turned into an ISO
            // local date in the default zone; any other value, such as a date already formatted,
            // is returned as stored.
            return v.matches("\\d{9,}") ? java.time.Instant.ofEpochMilli(Long.parseLong(v))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString() : v;
        }
    }

    /** the next activity of that type the screen starts, its own delays passed */
    private static Intent started(Activity activity, Class<?> type) {
        // Each round idles the main looper for 100 ms so delayed starts fire, then pops the next
        // recorded start. An intent of another type is consumed and dropped, and a match ends the
        // wait, within idleUntil's 15 s limit.
        Intent[] found = new Intent[1];
        AppTesting.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
