/*
 * Robolectric tests for buying a bag, each logged in against a cloud stub through VehicleTesting.
 * openOrder reproduces the path from the bag lot list: a host list activity, a BagPlateSelector
 * started with lot 1's bundle, and the order screen built from the intent that the selector
 * starts. Payments go through VehicleTesting.payByBalance, after which the tests read the
 * account's bags and balance from the stub. started waits through the screen's own delays for the
 * next activity of a given type, and is how the order check and other follow-up screens are
 * reached.
 */
package com.hikvision.park.bag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagPackage;
import com.google.gson.JsonObject;
import com.hikvision.park.bag.checkorder.BagOrderCheckActivity;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.common.dialog.BagPlateSelector;
import com.hikvision.park.common.dialog.ChooseBerthDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.user.TimeUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.SearchActivity;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import cloudstub.CloudStub;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a bag: the lots that sell bags, the order screen paid by balance, the lots a bag is valid in. */
@RunWith(RobolectricTestRunner.class)
public class BagOrderCreateFragmentTest {

    @Test
    public void bagableLotsAskNearbyBagLotsAndSearchOpensDestinationSearch() {
        // Each test logs in its own account; the account with 44 has plates and balance, while the
        // account with 47 is used where no plate is registered.
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        // Granting coarse location lets the list run its nearby search without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(ACCESS_COARSE_LOCATION);
        BagableParkingListActivity activity = Robolectric.buildActivity(BagableParkingListActivity.class).setup().get();
        // the list itself is the nearby search's answer (filtered to lots selling bags)
        AppTesting.idleUntil(() -> stub.received().stream().anyMatch(r -> r.path.equals("v1/mobile/mapNearbySearchPro")
                && r.fields.getOrDefault("filter", "").contains("bagable")));

        // The search menu item is sent to the fragment directly, since the test has no real
        // toolbar to tap.
        AppTesting.findFragment(activity, BagableParkingListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Bag search opens the destination search with business type 1; the booking list in the
        // other test file passes 2.
        assertEquals(1, search.getIntExtra("business_type", 0));
    }

    @Test
    public void bagBoughtByBalanceThenOrderCheck() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        BagOrderCreateActivity activity = openOrder(stub);
        // The balance is read before paying so that the deduction can be checked as a difference
        // rather than as a fixed total.
        int before = stub.state().account("13800000044").userInfo.get("amount").getAsInt();

        VehicleTesting.payByBalance(activity);
        AppTesting.idleUntil(() -> !stub.state().account("13800000044").items("bags").isEmpty());
        List<JsonObject> bags = stub.state().account("13800000044").items("bags");
        // The newest bag is the last element, because the account may already have bags in its
        // fixture.
        JsonObject bag = bags.get(bags.size() - 1);
        assertEquals("晋B44001", bag.getAsJsonArray("plateInfos").get(0).getAsJsonObject().get("plateNo").getAsString());
        // A bag without a locked berth costs 20000 from the balance.
        assertEquals(before - 20000, stub.state().account("13800000044").userInfo.get("amount").getAsInt());
        Intent check = started(activity, BagOrderCheckActivity.class);
        // The order number reaches the check screen inside a Bundle extra named bundle, under
        // order_no.
        assertEquals(bag.get("orderNo").getAsString(), check.getBundleExtra("bundle").getString("order_no"));
        BagOrderCheckActivity checked = Robolectric.buildActivity(BagOrderCheckActivity.class, check).setup().get();
        AppTesting.idleUntil(() -> checked.getString(R.string.bag_success)
                .equals(((TextView) checked.findViewById(R.id.state_tv)).getText().toString()));
    }

    @Test
    public void lockBerthFromTheRecommendationAndTheFloors() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        BagOrderCreateActivity activity = openOrder(stub);
        int before = stub.state().account("13800000044").userInfo.get("amount").getAsInt();

        ((RadioButton) activity.findViewById(R.id.has_lock_berth_rb)).setChecked(true);
        TextView berth = activity.findViewById(R.id.berth_tv);
        AppTesting.idleUntil(() -> "A002".equals(berth.getText().toString()));
        // Opening the floor chooser and cancelling it must leave the recommended berth in place.
        activity.findViewById(R.id.berth_num_layout).performClick();
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, ChooseBerthDialog.class) != null);
        VehicleTesting.clickInDialog(activity, ChooseBerthDialog.class, R.id.cancel_tv_btn);

        VehicleTesting.payByBalance(activity);
        // The list is read again on every idle check, and the wait ends only when the newest bag
        // carries berth A002.
        List<JsonObject> bags = stub.state().account("13800000044").items("bags");
        AppTesting.idleUntil(() -> !bags.isEmpty() && "A002".equals(bags.get(bags.size() - 1).get("berthNo").getAsString()));
        // With a locked berth the same purchase costs 30000, that is 10000 more than the plain bag
        // in the previous test.
        assertEquals(before - 30000, stub.state().account("13800000044").userInfo.get("amount").getAsInt());
    }

    @Test
    public void noPlateGetsAddVehicleToast() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000047");
        // Without a plate, payment must stop at the add-vehicle toast before any order reaches the
        // stub.
        BagOrderCreateActivity activity = openOrder(stub);
        VehicleTesting.payByBalance(activity);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.please_add_vehicle)));
        // No bag was created, so the refusal happened on the device before any purchase request.
        assertTrue(stub.state().account("13800000047").items("bags").isEmpty());
    }

    @Test
    public void timePackageKeepsOnlyOnePlateAndStartOutsideWindowIsIgnored() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        BagOrderCreateActivity activity = openOrder(stub);
        BagOrderCreateFragment fragment = AppTesting.findFragment(activity, BagOrderCreateFragment.class);

        // a start date past the month package's window is ignored
        String start = ((TextView) activity.findViewById(R.id.start_time_tv)).getText().toString();
        // The presenter is private, so it is read by reflection in order to drive its start time
        // and inspect its plates and package.
        BagPackagePresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        // A start far past the month package's window is passed straight to the presenter, and the
        // shown start time must stay unchanged.
        presenter.setStartTime("2999-01-01");
        assertEquals(start, ((TextView) activity.findViewById(R.id.start_time_tv)).getText().toString());

        // the plate chooser in bag mode: both plates ticked, confirmed
        activity.findViewById(R.id.plate_info_layout).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        // The plate chooser is built from the intent that the order screen started, so it opens in
        // whatever mode that intent asks for.
        PlateListActivity plates = Robolectric.buildActivity(PlateListActivity.class, choose).setup().get();
        RecyclerView rows = plates.findViewById(R.id.plate_list_recycler_view);
        // Waits until the second row has been bound, because its plate view appears only after the
        // list loads.
        AppTesting.idleUntil(() -> rows.getChildCount() >= 2 && rows.getChildAt(1).findViewById(R.id.plate_num_tv) != null);
        rows.getChildAt(1).performClick();
        AppTesting.findFragment(plates, com.hikvision.park.user.vehicle.list.PlateListFragment.class)
                .onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        // Ticking the second row and confirming returns both plates in the plate_infos extra.
        assertEquals(2, ((List<?>) shadowOf(plates).getResultIntent().getSerializableExtra("plate_infos")).size());
        // The chooser was built separately, so its result is handed to the fragment by hand with
        // request code 256.
        fragment.onActivityResult(256, Activity.RESULT_OK, shadowOf(plates).getResultIntent());
        // A condition that is always true makes idleUntil run the pending main-looper work once
        // and then return.
        AppTesting.idleUntil(() -> true);
        // The presenter's plate list is captured here; it is checked again after the dialog, so
        // the trim to one plate must happen in that same list.
        List<?> chosen = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "presenter"), "plates");
        assertEquals(2, chosen.size());

        // the time package takes one plate: asked first, then only the first plate is kept
        // new plates clear the package: the month package chosen again, then the time package
        ((RadioButton) activity.findViewById(R.id.package_02_rb)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.package_01_rb)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.package_02_rb)).setChecked(true);
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.positive_btn);
        assertEquals(1, chosen.size());
        // After confirming, the chosen package is the one with package type 2.
        assertEquals(Integer.valueOf(2), ((BagPackage) ReflectionHelpers.getField(presenter, "selectedPackage")).getPkgType());
    }

    @Test
    public void monthPackageFromTheFirstEndsOnTheLastDayOfTheMonth() {
        // A one-month shift from the first day of a month ends on that month's last day, not on
        // the first day of the next month.
        assertEquals("2026-03-31", TimeUtils.shiftDateString("2026-03-01", 1));
    }

    @Test
    public void associatedLotsListedAndTapOpensDetail() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        BagOrderCreateActivity activity = openOrder(stub);
        activity.findViewById(R.id.associated_parking_tv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SuitableParkingListActivity lots = Robolectric.buildActivity(SuitableParkingListActivity.class, intent).setup().get();
        RecyclerView rows = lots.findViewById(R.id.suitable_parking_list_rv);
        // The stub lists two lots for this bag, so the wait ends once both rows are bound.
        AppTesting.idleUntil(() -> rows.getChildCount() == 2);

        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(lots).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row opens the detail for park 2, passed as a long extra named park_id.
        assertEquals(2L, detail.getLongExtra("park_id", 0));
    }

    /** a tap on lot 1 in the bag lots: the plate selector's order screen, its packages shown */
    private static BagOrderCreateActivity openOrder(CloudStub stub) {
        // A bag lot list is built only to host the plate selector, which needs a real activity in
        // order to start the order screen.
        FragmentActivity host = Robolectric.buildActivity(BagableParkingListActivity.class).setup().get();
        Bundle b = new Bundle();
        b.putLong("park_id", 1);
        b.putString("park_name", stub.state().park(1).get("parkingName").getAsString());
        b.putString("park_addr", stub.state().park(1).get("parkingAddr").getAsString());
        // Multiple plates are allowed here; the time-package test depends on this to pick two
        // plates.
        b.putBoolean("is_support_multiple", true);
        new BagPlateSelector(host, b).start();
        BagOrderCreateActivity activity = Robolectric.buildActivity(BagOrderCreateActivity.class,
                started(host, BagOrderCreateActivity.class)).setup().get();
        // The order screen fills its start time once its packages have loaded, so a non-empty
        // start time means it is ready to pay.
        AppTesting.idleUntil(() -> activity.findViewById(R.id.start_time_tv) != null
                && ((TextView) activity.findViewById(R.id.start_time_tv)).getText().length() > 0);
        return activity;
    }

    /** the next activity of that type the screen starts (others it starts meanwhile left out) */
    private static Intent started(Activity activity, Class<?> type) {
        // The intent is held in a one-element array because the lambda below cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        AppTesting.idleUntil(() -> {
            // the screen's own delays (such as the 0.2 s before the order check) pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each check takes the next started activity off the queue, so intents of other types
            // are discarded rather than left for later reads.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            // The loop ends on the first matching intent; if none ever appears, idleUntil decides
            // what happens.
            return found[0] != null;
        });
        return found[0];
    }
}
