/*
 * Covers the destination search screen: keyword suggestions limited to the chosen city, the city
 * picker with its letter index, and the search history. setUp writes three places to a temporary
 * JSON file and passes its path in the "stub.places" system property; tearDown clears the property
 * after each test. History is seeded straight into the preferences under "SEARCH_HISTORY". Each
 * check reopens the screen through open, which passes 大同市 as the located city.
 */
package com.hikvision.park.search;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.bean.RouteDestination;
import com.hikvision.park.datong.R;
import com.hikvision.park.search.result.SearchParkingResultActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching a destination: suggestions of the chosen city, the city picker, and the history of the last ten places. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fixes the privacy policy version and clears the saved history, so each test starts from
        // the same preferences.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        SPUtils.remove(app, "SEARCH_HISTORY");
        // the places the map's suggestion search knows
        File places = folder.newFile("places.json");
        Files.write(places.toPath(), ("[{\"name\":\"大同站\",\"city\":\"大同市\",\"district\":\"平城区\",\"lat\":40.1137,\"lng\":113.3067},"
                + "{\"name\":\"华严寺\",\"city\":\"大同市\",\"district\":\"平城区\",\"lat\":40.0970,\"lng\":113.2971},"
                + "{\"name\":\"太原站\",\"city\":\"太原市\",\"district\":\"迎泽区\",\"lat\":37.8570,\"lng\":112.5880}]")
                .getBytes(StandardCharsets.UTF_8));
        // The places file is passed only by this property, which tearDown clears.
        System.setProperty("stub.places", places.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.places");
    }

    @Test
    public void suggestsPlacesOfTheChosenCityAndOpensLotsNearTheChosenOne() {
        CloudStub stub = AppTesting.startApp();
        JsonObject taiyuan = new JsonObject();
        taiyuan.addProperty("cityName", "太原市");
        taiyuan.addProperty("provinceName", "山西省");
        // The shared state is changed under its own lock, as the test does again when undoing the
        // change.
        synchronized (stub.state()) {
            // A second city, so the picker has two entries.
            stub.state().cities.add(taiyuan);
        }
        // The added city is removed in finally even when an assertion fails.
        try {
            // as the Book list opens it
            SearchActivity activity = open(2);
            View screen = activity.findViewById(R.id.ui_container);
            EditText keyword = screen.findViewById(R.id.search_et);
            RecyclerView suggestions = screen.findViewById(R.id.suggestion_recycler_view);

            keyword.setText("站");
            // Both 大同站 and 太原站 match "站", but only the first lies in 大同市, the city given to open.
            AppTesting.idleUntil(() -> suggestions.getAdapter() != null);
            // Taiyuan station lies in another city
            assertEquals(1, suggestions.getAdapter().getItemCount());
            // "太原" matches only a place in another city, so the suggestions empty.
            keyword.setText("太原");
            AppTesting.idleUntil(() -> suggestions.getAdapter().getItemCount() == 0);

            // the city picker, cities under their first letters: Datong under D, Taiyuan under T
            screen.findViewById(R.id.city_set_tv).performClick();
            RecyclerView cities = screen.findViewById(R.id.city_recycler_view);
            // Two rows: 大同市 and 太原市.
            AppTesting.idleUntil(() -> cities.getAdapter() != null && cities.getChildCount() == 2);
            CityListStickyAdapter letters = (CityListStickyAdapter) cities.getAdapter();
            // findPositionOfLetter gives the position of a letter's first city: D at 0, T at 1.
            assertEquals(0, letters.findPositionOfLetter("D"));
            assertEquals(1, letters.findPositionOfLetter("T"));
            cities.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("太原市", ((TextView) screen.findViewById(R.id.city_set_tv)).getText().toString());
            // The keyword "太原" is kept, so the suggestions refresh for the new city and now find
            // its station.
            AppTesting.idleUntil(() -> suggestions.getAdapter().getItemCount() == 1 && suggestions.getChildCount() == 1);
            assertEquals("太原站", ((TextView) suggestions.getChildAt(0).findViewById(R.id.dest_name)).getText().toString());

            suggestions.getChildAt(0).performClick();
            // Tapping a suggestion starts the result screen, with its data in a bundle under
            // "bundle".
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchParkingResultActivity.class.getName(), next.getComponent().getClassName());
            Bundle bundle = next.getBundleExtra("bundle");
            assertEquals(2, bundle.getInt("business_type"));
            RouteDestination place = (RouteDestination) bundle.getSerializable("location_search");
            // The coordinates arrive as strings of the parsed numbers, so 37.8570 reads "37.857".
            assertEquals("37.857", place.getLatitude());
            assertEquals("112.588", place.getLongitude());
        } finally {
            synchronized (stub.state()) {
                stub.state().cities.remove(taiyuan);
            }
        }
    }

    @Test
    public void historyKeepsTheTenLatestPlacesNewestFirst() {
        AppTesting.startApp();
        StringBuilder history = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Each entry has four comma-separated fields and ends with ";", for example
            // "地点3,大同市平城区,113.303,40.09;".
            history.append("地点").append(i).append(",大同市平城区,113.30").append(i).append(",40.09;");
        }
        SPUtils.put(app, "SEARCH_HISTORY", history.toString());

        // as the Bag list opens it
        SearchActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.search_history_recycler_view);
        // Waits until rows are laid out.
        AppTesting.idleUntil(() -> list.getChildCount() > 0);
        // ten places and the footer that clears them, the newest first
        assertEquals(11, list.getAdapter().getItemCount());
        // The entry written last, 地点10, shows at position 0.
        assertEquals("地点10", destName(list, 0));

        ((EditText) activity.findViewById(R.id.search_et)).setText("华严");
        RecyclerView suggestions = activity.findViewById(R.id.suggestion_recycler_view);
        // "华严" matches only 华严寺; tapping it records it in the history.
        AppTesting.idleUntil(() -> suggestions.getChildCount() == 1);
        suggestions.getChildAt(0).performClick();

        // Reopening reads the history as it was just saved.
        activity = open(1);
        RecyclerView again = activity.findViewById(R.id.search_history_recycler_view);
        AppTesting.idleUntil(() -> again.getChildCount() > 0);
        // the new place first; the oldest is gone
        assertEquals(11, again.getAdapter().getItemCount());
        // With a new place in front and the count still 11, the oldest, 地点1, was dropped; the
        // tenth place is now 地点2.
        assertEquals("华严寺", destName(again, 0));
        assertEquals("地点2", destName(again, 9));

        // a place chosen again from the history moves to the front
        row(again, 5).performClick();
        // Row 5 tapped above is 地点6, since after 华严寺 at 0, positions 1 to 5 hold 地点10 down to 地点6.
        activity = open(1);
        RecyclerView third = activity.findViewById(R.id.search_history_recycler_view);
        AppTesting.idleUntil(() -> third.getChildCount() > 0);
        assertEquals("地点6", destName(third, 0));
        assertEquals("华严寺", destName(third, 1));
        // The count stays 11, so the place moved rather than being added a second time.
        assertEquals(11, third.getAdapter().getItemCount());
    }

    private SearchActivity open(int businessType) {
        Intent intent = new Intent(app, SearchActivity.class);
        intent.putExtra("locate_city", "大同市");
        intent.putExtra("business_type", businessType);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static String destName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.dest_name)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView holds view holders only for rows it has laid out, so the row is scrolled
        // in and awaited before being looked up.
        list.scrollToPosition(position);
        AppTesting.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
