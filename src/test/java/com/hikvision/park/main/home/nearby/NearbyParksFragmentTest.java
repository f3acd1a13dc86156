/*
 * A Robolectric test of the nearby-parks card on Home in both permission states. With coarse
 * location granted, it waits until the card names the nearest lot, then checks its free spaces and
 * price and that the permission card is hidden. With the permission denied, it builds a new main
 * screen and expects the reverse: the lot card hidden and the open-location card shown.
 */
package com.hikvision.park.main.home.nearby;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The nearby-parks card on Home: the nearest lot where the app may locate, the open-location card where not. */
@RunWith(RobolectricTestRunner.class)
public class NearbyParksFragmentTest {

    @Test
    public void showsNearestLotWithPermissionAndOpenLocationCardWithout() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();

        // The permission is granted before the activity is built, because the card reads it as it
        // is set up.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        View card = nearbyCard();
        TextView name = card.findViewById(R.id.parking_name_tv);
        // The lot name is filled in only after the nearby request returns, so the test waits for
        // non-empty text.
        AppTesting.idleUntil(() -> name.getText().length() > 0);
        // from the centre of Datong the roadside spaces of Gulou West Street are the nearest lot, 3 of 40 free
        assertEquals("鼓楼西街路边停车位", name.getText().toString());
        // Free spaces and price come from the seed lot and are joined into a single line.
        assertEquals("剩余车位：3·每半小时1元",
                ((TextView) card.findViewById(R.id.parking_info_tv)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.cv_nearby_parks).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.cv_location_permission_open).getVisibility());

        // A new main screen is built after denying, so the card is created under the new
        // permission state rather than updated.
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION);
        card = nearbyCard();
        assertEquals(View.GONE, card.findViewById(R.id.cv_nearby_parks).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.cv_location_permission_open).getVisibility());
    }

    /**
     * Each call builds and sets up a fresh MainActivity, so the card reflects the permissions in
     * force at that moment.
     */
    private static View nearbyCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return AppTesting.findFragment(activity, NearbyParksFragment.class).getView();
    }
}
