/*
 * Robolectric tests for booking a space, run against a cloud stub logged in through
 * VehicleTesting. The bookable list test checks which requests fill the list and where its search
 * leads. openBooking builds the booking screen directly for lot 2 and waits until the presenter
 * has a price, which makes it ready to pay. After a balance payment the tests read the stub's book
 * orders and balance, and started waits through screen delays for the check activity.
 */
package com.hikvision.park.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.book.bookberth.BookOrderCreateFragment;
import com.hikvision.park.book.checkorder.BookDetailCommonFragment;
import com.hikvision.park.book.checkorder.BookOrderCheckActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.SearchActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;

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

/** Booking a space: the bookable lots, the booking paid by balance and its check, the no-plate toast. */
@RunWith(RobolectricTestRunner.class)
public class BookOrderCreateFragmentTest {

    @Test
    public void bookableLotsAskBookableAndNearbyLotsAndSearchOpensDestinationSearch() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        // Granting coarse location lets the nearby search run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        BookParkingListActivity activity = Robolectric.buildActivity(BookParkingListActivity.class).setup().get();
        // the list joins the recommended bookable lots and the nearby search's bookable lots
        AppTesting.idleUntil(() -> stub.received().stream().anyMatch(r -> r.path.equals("v1/mobile/getRecommendBookableParkingList"))
                && stub.received().stream().anyMatch(r -> r.path.equals("v1/mobile/mapNearbySearchPro")
                && r.fields.getOrDefault("filter", "").contains("bookable")));

        AppTesting.findFragment(activity, BookParkingListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Booking search opens the destination search with business type 2, while the bag list
        // passes 1.
        assertEquals(2, search.getIntExtra("business_type", 0));
    }

    @Test
    public void bookedByBalanceThenCheckShowsTheBooking() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000044");
        // The order list is captured before paying and read again later, so the wait below watches
        // that same list fill.
        List<JsonObject> orders = stub.state().account("13800000044").bookOrders;
        int before = stub.state().account("13800000044").userInfo.get("amount").getAsInt();
        BookOrderCreateActivity activity = openBooking(stub);

        VehicleTesting.payByBalance(activity);
        AppTesting.idleUntil(() -> !orders.isEmpty());
        assertEquals("晋B44001", orders.get(0).get("plateNo").getAsString());
        // The new booking is stored with order state 1 and the account's plate.
        assertEquals(1, orders.get(0).get("orderState").getAsInt());
        // One booking costs 300 from the balance, checked as the difference from the amount read
        // before paying.
        assertEquals(before - 300, stub.state().account("13800000044").userInfo.get("amount").getAsInt());

        Intent check = started(activity, BookOrderCheckActivity.class);
        assertEquals(orders.get(0).get("orderNo").getAsString(), check.getBundleExtra("bundle").getString("order_no"));
        BookOrderCheckActivity checked = Robolectric.buildActivity(BookOrderCheckActivity.class, check).setup().get();
        // The check screen is ready once its common detail fragment has been attached.
        AppTesting.idleUntil(() -> AppTesting.findFragment(checked, BookDetailCommonFragment.class) != null);
    }

    @Test
    public void noPlateGetsAddVehicleToast() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000047");
        BookOrderCreateActivity activity = openBooking(stub);
        VehicleTesting.payByBalance(activity);
        // Without a plate, paying stops at the add-vehicle toast and no booking is sent.
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.please_add_vehicle)));
        assertTrue(stub.state().account("13800000047").bookOrders.isEmpty());
    }

    /** a tap on lot 2 in the bookable lots: the booking screen, its first package chosen */
    private static BookOrderCreateActivity openBooking(CloudStub stub) {
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", 2);
        bundle.putString("park_name", stub.state().park(2).get("parkingName").getAsString());
        bundle.putString("park_addr", stub.state().park(2).get("parkingAddr").getAsString());
        // The lot data goes into a Bundle extra named bundle, the same shape the check screen
        // receives its order number in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOrderCreateActivity.class)
                .putExtra("bundle", bundle);
        BookOrderCreateActivity activity = Robolectric.buildActivity(BookOrderCreateActivity.class, intent).setup().get();
        BookOrderCreateFragment fragment = AppTesting.findFragment(activity, BookOrderCreateFragment.class);
        // The presenter's price is read by reflection; a value above zero means the first package
        // has been chosen and paying can start.
        AppTesting.idleUntil(() -> (int) ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "presenter"), "price") > 0);
        return activity;
    }

    /** the next activity of that type the screen starts, its own delays passed */
    private static Intent started(Activity activity, Class<?> type) {
        // One-element array so the lambda can record the matching intent.
        Intent[] found = new Intent[1];
        AppTesting.idleUntil(() -> {
            // Advances the main looper 100 ms per check so that any start the screen delays still
            // fires within the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents of other types are consumed and dropped; only one whose component matches
            // the requested class ends the wait.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
