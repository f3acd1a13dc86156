/*
 * Opens the parking result screen with the same bundle the search screen builds, and checks which
 * lots it lists for each business type the search was made for (0 plain, 1 bag, 2 book) and what a
 * tap opens. The lots and their order come from the CloudStub server started in setUp. The same
 * server records the requests it receives, which the bag test reads. A null place shows an error
 * toast and closes the screen.
 */
package com.hikvision.park.search.result;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.datong.R;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.search.SearchActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lots near a searched place, kept by the business the search was made for, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class SearchParkingResultActivityTest {

    private Application app;
    private CloudStub stub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        // The server is kept for the requests it records.
        stub = AppTesting.startApp();
    }

    @Test
    public void bookSearchListsBookableLotsNearestFirstAndOpensTheBookOrder() {
        SearchParkingResultActivity activity = open(datongStation(), 2);
        // Returns once exactly this many rows are laid out.
        RecyclerView list = list(activity, 2);
        assertEquals(Arrays.asList("华林商厦地下停车场", "市政广场停车场"), names(list));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookOrderCreateActivity.class.getName(), next.getComponent().getClassName());
        // The first row, 华林商厦地下停车场, is park 2.
        assertEquals(2L, next.getBundleExtra("bundle").getLong("park_id"));

        // the header searches again, for the same business
        activity.findViewById(R.id.search_input_hint_fl).performClick();
        // The header restarts the search with the same business type and city, and this screen
        // finishes.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("business_type", 0));
        assertEquals("大同市", search.getStringExtra("locate_city"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bagSearchListsLotsThatSellPackagesAndAsksThePlatesForOne() {
        SearchParkingResultActivity activity = open(datongStation(), 1);
        RecyclerView list = list(activity, 2);
        // park 2 sells packages of its own kind (canBeBaged 2); the station square and the roadside sell none
        assertEquals(Arrays.asList("华林商厦地下停车场", "市政广场停车场"), names(list));

        // The count before the tap marks where the tap's request will sit in the received list.
        int before = stub.received().size();
        list.getChildAt(1).performClick();
        AppTesting.idleUntil(() -> stub.received().size() > before);
        // The first request after the tap is the one read here.
        CloudStub.Received plates = stub.received().get(before);
        assertEquals("v1/mobile/getBagPlateSelectionList", plates.path);
        // The second row, 市政广场停车场, is park 1; fields arrive as strings.
        assertEquals("1", plates.fields.get("parkId"));
    }

    @Test
    public void plainSearchListsEveryLotAndOpensItsDetail() {
        SearchParkingResultActivity activity = open(datongStation(), 0);
        RecyclerView list = list(activity, 4);
        assertEquals(Arrays.asList("火车站南广场停车场", "华林商厦地下停车场", "市政广场停车场", "鼓楼西街路边停车位"),
                names(list));

        // The fourth row, the roadside lot, is park 3.
        list.getChildAt(3).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3L, next.getLongExtra("park_id", 0));
    }

    @Test
    public void withoutPlaceTellsTheSearchFailedAndCloses() {
        SearchParkingResultActivity activity = open(null, 2);
        // Without a place, the screen shows the error toast and finishes.
        assertEquals(app.getString(R.string.location_search_error), toastText());
        assertTrue(activity.isFinishing());
    }

    private static RouteDestination datongStation() {
        // The coordinates are kept as strings, as RouteDestination stores them.
        RouteDestination place = new RouteDestination();
        place.setDestName("大同站");
        place.setAddress("大同市平城区");
        place.setLatitude("40.1137");
        place.setLongitude("113.3067");
        return place;
    }

    /** as the search screen opens it */
    private SearchParkingResultActivity open(RouteDestination place, int businessType) {
        Bundle bundle = new Bundle();
        // The same keys the search screen puts into the "bundle" extra it starts this screen with.
        bundle.putSerializable("location_search", place);
        bundle.putString("locate_city", "大同市");
        bundle.putInt("business_type", businessType);
        Intent intent = new Intent(app, SearchParkingResultActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(SearchParkingResultActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SearchParkingResultActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.parking_list_recycler_view);
        AppTesting.idleUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /** the text of the app's own toast view */
    private static String toastText() {
        // The app's toast uses its own view, so the text is read from toast_tv rather than through
        // ShadowToast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, which here are all the rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.parking_name_tv)).getText().toString());
        }
        return names;
    }
}
