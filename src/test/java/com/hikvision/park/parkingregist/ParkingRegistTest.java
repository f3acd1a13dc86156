/*
 * Covers the two ways to register a parking against the stub cloud, for the account 13800000001,
 * which is logged in before each test with coarse location granted. The Home path types berth
 * numbers: an unknown number, a number shared by two lots that must be settled through the lot
 * chooser, and an occupied berth that needs two confirmations before a REG record is stored and
 * Home offers the parking. The location path opens the nearest lot's berth list, searches lots by
 * keyword in the located city and feeds the chosen berth back into the locate screen through a new
 * intent. After each test LockTesting.reset puts the stub's berths back.
 */
package com.hikvision.park.parkingregist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.google.gson.JsonObject;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.parkingregist.input.ParkingInfoChooseActivity;
import com.hikvision.park.parkingregist.input.ParkingRegistActivity;
import com.hikvision.park.parkingregist.locate.ParkingRegistByLocateActivity;
import com.hikvision.park.parkingregist.locate.chooseberth.ChooseBerthActivity;
import com.hikvision.park.parkingregist.locate.searchparking.SearchParkingActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.LockTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Map;

import cloudstub.CloudStub;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registering a parking: by the berth number typed, or by the lot found near me and its berth. */
@RunWith(RobolectricTestRunner.class)
public class ParkingRegistTest {

    private CloudStub stub;
    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // startLoggedIn returns the stub whose records the tests read later.
        stub = LockTesting.startLoggedIn("13800000001");
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
    }

    @After
    public void putBackBerths() {
        // Runs after every test, failed ones too, so berth states changed by a registration do not
        // carry over.
        LockTesting.reset(stub);
    }

    @Test
    public void berthTypedFromHomeIsRegisteredAfterTheSecondConfirmationAndHomeShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = AppTesting.findFragment(main, HomeFragment.class).getView().findViewById(R.id.main_business_grid_view);
        // Position of the register item in Home's grid, or -1 if the item is missing.
        int register = gridItem(grid, app.getString(R.string.vehicle_register));
        // Calls the grid's listener directly, passing the position as both position and id and no
        // child view.
        grid.getOnItemClickListener().onItemClick(grid, null, register, register);
        AppTesting.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Robolectric only records started activities, so the registration screen is built by hand
        // from the recorded intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkingRegistActivity.class.getName(), open.getComponent().getClassName());
        ParkingRegistActivity regist = Robolectric.buildActivity(ParkingRegistActivity.class, open).setup().get();

        EditText berth = regist.findViewById(R.id.input_berth_number_et);
        berth.setText("zzzzzz");
        // An unknown berth number brings this toast, and the field is cleared afterwards.
        AppTesting.idleUntil(() -> app.getString(R.string.berth_not_exist_and_input_again).equals(LockTesting.toast()));
        assertEquals("", berth.getText().toString());

        // a berth number of two lots: the user chooses the lot
        berth.setText("AB0001");
        // AB0001 belongs to two lots, and confirming the prompt starts the lot chooser for a
        // result.
        LockTesting.asked(regist).findViewById(R.id.positive_btn).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(regist).getNextStartedActivityForResult();
        ParkingInfoChooseActivity chooser = Robolectric.buildActivity(ParkingInfoChooseActivity.class, choose.intent)
                .setup().get();
        RecyclerView lots = chooser.findViewById(R.id.parking_info_list_recycler_view);
        // Both lots of AB0001 must be listed before the second one is tapped.
        AppTesting.idleUntil(() -> lots.getChildCount() == 2);
        lots.getChildAt(1).performClick();
        // Robolectric does not pass results between activities, so the chooser's result intent is
        // handed back to the registration screen by hand.
        shadowOf(regist).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        TextView lot = regist.findViewById(R.id.parking_name_tv);
        assertEquals("鼓楼西街路边停车位", lot.getText().toString());

        // an occupied berth: asked once to enter, once more to confirm the number
        berth.setText("GL0002");
        View enter = regist.findViewById(R.id.enter_car);
        // The enter button is enabled only after the typed berth has been looked up.
        AppTesting.idleUntil(enter::isEnabled);
        enter.performClick();
        View ask = LockTesting.asked(regist);
        ask.findViewById(R.id.positive_btn).performClick();
        // Waits until the ConfirmDialog shown is a new one whose view differs from the first,
        // which is the second confirmation.
        AppTesting.idleUntil(() -> AppTesting.findFragment(regist, ConfirmDialog.class) != null
                && AppTesting.findFragment(regist, ConfirmDialog.class).getView() != ask);
        LockTesting.asked(regist).findViewById(R.id.positive_btn).performClick();
        AppTesting.idleUntil(regist::isFinishing);
        // The registered record is the first one in the account whose uniqueId starts with REG.
        JsonObject record = stub.state().account("13800000001").parkRecords.stream()
                .filter(r -> r.get("uniqueId").getAsString().startsWith("REG")).findFirst().get();
        assertEquals("GL0002", record.get("berthNo").getAsString());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView home = AppTesting.findFragment(again, HomeFragment.class).getView().findViewById(R.id.main_business_grid_view);
        // A fresh Home must come to offer the parking-now item once the registration is stored.
        AppTesting.idleUntil(() -> gridItem(home, app.getString(R.string.parking_now)) >= 0);
    }

    @Test
    public void nearbyLotListsItsBerthsAndLotFoundByKeywordAndItsOccupiedBerthAreRegisteredAfterConfirmingAgain() {
        // nothing outside its own screens starts the registration by location: it is its own entry
        ActivityController<ParkingRegistByLocateActivity> locate =
                Robolectric.buildActivity(ParkingRegistByLocateActivity.class).setup();
        // the roadside lot nearest to the located position comes with its berths
        ChooseBerthActivity nearby = openNearbyBerths(locate);
        assertEquals("鼓楼西街路边停车位", ((TextView) nearby.findViewById(R.id.parking_name_tv)).getText().toString());
        RecyclerView nearbyBerths = nearby.findViewById(R.id.berth_list_recycler_view);
        // The nearest lot's list shows three berths.
        AppTesting.idleUntil(() -> nearbyBerths.getChildCount() == 3);

        // its "go search" dialog opens the search in the located city
        SearchParkingActivity search = searchAndChooseLot("鼓楼");

        ChooseBerthActivity choose = Robolectric.buildActivity(ChooseBerthActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView berths = choose.findViewById(R.id.berth_list_recycler_view);
        AppTesting.idleUntil(() -> berths.getChildCount() == 3);
        // The third berth, at index 2, is GL0002 and is shown as occupied.
        View occupied = berths.getChildAt(2);
        assertEquals("GL0002", ((TextView) occupied.findViewById(R.id.berth_number)).getText().toString());
        assertEquals(app.getString(R.string.berth_occupy),
                ((TextView) occupied.findViewById(R.id.berth_state_tv)).getText().toString());
        occupied.performClick();
        // Confirming a berth starts the locate screen again, with the berth and the lot in its
        // intent.
        LockTesting.asked(choose).findViewById(R.id.positive_btn).performClick();

        // newIntent delivers that intent to the locate activity that is already running, through
        // onNewIntent, instead of building a second one.
        locate.newIntent(shadowOf(choose).getNextStartedActivity());
        ParkingRegistByLocateActivity regist = locate.get();
        assertEquals("GL0002", ((TextView) regist.findViewById(R.id.berth_no_tv)).getText().toString());
        regist.findViewById(R.id.enter_car).performClick();
        LockTesting.asked(regist).findViewById(R.id.positive_btn).performClick();
        AppTesting.idleUntil(regist::isFinishing);
        JsonObject record = stub.state().account("13800000001").parkRecords.stream()
                .filter(r -> r.get("uniqueId").getAsString().startsWith("REG")).findFirst().get();
        // The stored record belongs to lot 3, the lot found by the keyword.
        assertEquals(3, record.get("parkId").getAsInt());
        assertEquals("GL0002", record.get("berthNo").getAsString());
    }

    @Test
    public void lotChosenAnewOnTheBerthListIsTheLotOfTheChosenBerth() {
        ActivityController<ParkingRegistByLocateActivity> locate =
                Robolectric.buildActivity(ParkingRegistByLocateActivity.class).setup();
        ChooseBerthActivity nearby = openNearbyBerths(locate);
        // Tapping the lot name asks for another lot through a screen started for a result.
        nearby.findViewById(R.id.parking_name_ll).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(nearby).getNextStartedActivityForResult();

        // the lot chosen instead, as a search for it answers it
        SearchParkingActivity search = searchAndChooseLot("市政广场");
        // The intent the search started is handed back to the berth list as its result, with
        // result code 101.
        shadowOf(nearby).receiveResult(choose.intent, 101, shadowOf(search).getNextStartedActivity());
        assertEquals("市政广场停车场", ((TextView) nearby.findViewById(R.id.parking_name_tv)).getText().toString());

        RecyclerView berths = nearby.findViewById(R.id.berth_list_recycler_view);
        // The newly chosen lot lists two berths.
        AppTesting.idleUntil(() -> berths.getChildCount() == 2);
        berths.getChildAt(0).performClick();
        LockTesting.asked(nearby).findViewById(R.id.positive_btn).performClick();
        // The confirmed berth opens the next screen with that berth's lot, here lot 1, in the
        // parking_info extra.
        ParkingInfo lot = (ParkingInfo) shadowOf(nearby).getNextStartedActivity().getSerializableExtra("parking_info");
        assertEquals(1, lot.getParkId().intValue());
    }

    /** taps the lot name of the registration by location: the berths of the lot nearest to the located position */
    private static ChooseBerthActivity openNearbyBerths(ActivityController<ParkingRegistByLocateActivity> locate) {
        // Runs pending main-looper work before the lot name is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        locate.get().findViewById(R.id.choose_parking_address).performClick();
        // Polls until the tap has started an activity, then builds the berth list from that
        // intent.
        AppTesting.idleUntil(() -> shadowOf(locate.get()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChooseBerthActivity.class,
                shadowOf(locate.get()).getNextStartedActivity()).setup().get();
    }

    /** searches the located city for the keyword and taps the one lot found */
    private SearchParkingActivity searchAndChooseLot(String keyword) {
        Bundle city = new Bundle();
        // The search reads the city from a Bundle passed under the bundle extra.
        city.putString("locate_city", "大同市");
        SearchParkingActivity search = Robolectric.buildActivity(SearchParkingActivity.class,
                new Intent(app, SearchParkingActivity.class).putExtra("bundle", city)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        // Moves the main looper's clock on by 500 ms so that work posted with a delay after typing
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView lots = search.findViewById(R.id.search_parking_recycler_view);
        // Waits until the adapter is set and exactly one lot is listed.
        AppTesting.idleUntil(() -> lots.getAdapter() != null && lots.getChildCount() == 1);
        lots.getChildAt(0).performClick();
        return search;
    }

    /**
     * Each adapter item is a Map; returns the first index whose name entry equals name, or -1 when
     * none does.
     */
    private static int gridItem(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("name"))) {
                return i;
            }
        }
        return -1;
    }
}
