/*
 * A Robolectric test of the Map tab with location granted. It switches to the tab and waits for
 * the map fragment. It reads park ids from the visible markers on the Baidu map until all four
 * seed lots show. Then it taps the parking-lot filter and expects three markers and a matching
 * count line.
 */
package com.hikvision.park.main.map;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Map tab: a marker for every lot near the user's position, and the type filter hiding the others. */
@RunWith(RobolectricTestRunner.class)
public class MapNearbyFragmentTest {

    @Test
    public void marksNearbyLotsAndFilterKeepsParkingLotsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map fragment is created only when its tab is selected, so the test waits for it to
        // appear.
        activity.switchTab(1);
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, MapNearbyFragment.class) != null);
        View map = AppTesting.findFragment(activity, MapNearbyFragment.class).getView();
        BaiduMap baiduMap = ((TextureMapView) map.findViewById(R.id.map_view)).getMap();
        // all four lots of the seed lie within 5 km of the centre of Datong
        AppTesting.idleUntil(() -> shownParkIds(baiduMap).size() == 4);

        // The filter hides markers rather than removing them, which shownParkIds handles by
        // skipping invisible ones.
        map.findViewById(R.id.filter_lot_rb).performClick();
        // the roadside spaces (park 3) are hidden; the three parking lots stay
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L, 4L)), shownParkIds(baiduMap));
        // The count line follows the filter: three lots after the roadside spaces are hidden.
        assertEquals("查看附近3个停车场", ((TextView) map.findViewById(R.id.parking_count_tv)).getText().toString());
    }

    private static Set<Long> shownParkIds(BaiduMap map) {
        // A TreeSet keeps the ids sorted and without duplicates, so one lot with several markers
        // still counts once.
        Set<Long> ids = new TreeSet<>();
        for (Overlay overlay : map.getOverlays()) {
            // Only visible markers with extra info are counted, so any marker without a park_id in
            // its extra info is left out.
            if (overlay instanceof Marker && overlay.isVisible() && overlay.getExtraInfo() != null) {
                ids.add(overlay.getExtraInfo().getLong("park_id"));
            }
        }
        return ids;
    }
}
