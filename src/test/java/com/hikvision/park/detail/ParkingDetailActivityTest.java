/*
 * These tests open the detail screen for lot 1 the way a lot list does, and wait for the detail
 * fragment's view to become visible. They check the lot's numbers and buttons against the stub's
 * data, and that collecting goes through the login screen first. They also check that sharing to
 * WeChat reports it is not installed, and that the address opens a map with one marker. Navigation
 * links are checked after map apps are added to the shadow package manager. Stub data changed by a
 * test is put back in a finally block.
 */
package com.hikvision.park.detail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.dialog.ShareDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lot's detail: what it shows, collecting it, sharing it, its place on a map and the way there. */
@RunWith(RobolectricTestRunner.class)
public class ParkingDetailActivityTest {

    private Application app;
    private CloudStub stub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The privacy version is stored before startApp, so the value is already in place when the
        // app starts.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
    }

    @Test
    public void showsTheLotAndItsBookButtonOpensTheBookOrder() {
        AppTesting.logIn("13800000070", "Abcd1234");
        ParkingDetailActivity activity = open(1).get();
        View page = shown(activity);

        // The lot's picture pager holds two pictures.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.parking_pic_vp)).getAdapter().getCount());
        assertEquals("35", text(page, R.id.left_parking_space_num_tv));
        assertEquals("120", text(page, R.id.total_parking_space_num_tv));
        assertEquals("6", text(page, R.id.rechargeable_parking_space_num_tv));
        assertEquals("00:00-24:00", text(page, R.id.business_time_tv));
        assertEquals("首小时2元，之后每小时1元", text(page, R.id.charging_rule_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bag_btn_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.book_btn_layout).getVisibility());

        page.findViewById(R.id.book_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookOrderCreateActivity.class.getName(), next.getComponent().getClassName());
        // The book order screen gets the lot's id as park_id inside a bundle extra named "bundle".
        assertEquals(1L, next.getBundleExtra("bundle").getLong("park_id"));
    }

    @Test
    public void lotNotOperatingOpensNeitherBagNorBook() {
        AppTesting.logIn("13800000070", "Abcd1234");
        CloudState state = stub.state();
        synchronized (state) {
            // The lot is marked as not operating in the stub's own data, under its monitor.
            state.park(1).addProperty("isOperating", 0);
        }
        try {
            ParkingDetailActivity activity = open(1).get();
            View page = shown(activity);
            // A snapshot of the request count lets the test check that neither button sends
            // anything to the cloud.
            int before = stub.received().size();

            page.findViewById(R.id.bag_btn).performClick();
            assertEquals(app.getString(R.string.parking_lot_not_operating), appToast());
            page.findViewById(R.id.book_btn).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            // This gives any request the clicks may have queued one turn before the counts are
            // compared.
            AppTesting.idleUntil(() -> true);
            assertEquals(before, stub.received().size());
        } finally {
            synchronized (state) {
                // The lot is put back to operating even if an assertion fails, because this is
                // shared stub data.
                state.park(1).addProperty("isOperating", 1);
            }
        }
    }

    @Test
    public void collectingAsksForLoginFirstThenCollectsAndUncollects() {
        // The controller is kept so the test can pause and resume the screen, as happens when
        // returning from login.
        ActivityController<ParkingDetailActivity> controller = open(1);
        ParkingDetailActivity activity = controller.get();
        shown(activity);
        // This is the live list in the stub, so the waits below see collections being added and
        // removed.
        List<Long> collections = stub.state().account("13800000070").collections;

        shadowOf(activity).clickMenuItem(R.id.collection);
        // Without a login, tapping collect opens the login screen instead of sending the
        // collection.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the user logs in there and comes back: the collecting goes on
        AppTesting.logIn("13800000070", "Abcd1234");
        // Resuming after the login sends the collection that was asked for earlier, which adds lot
        // 1.
        controller.pause().resume();
        AppTesting.idleUntil(() -> collections.contains(1L));
        AppTesting.idleUntil(() -> app.getString(R.string.collect_success).equals(appToast()));

        shadowOf(activity).clickMenuItem(R.id.collection);
        // Tapping collect a second time removes lot 1 again.
        AppTesting.idleUntil(() -> !collections.contains(1L));
        AppTesting.idleUntil(() -> app.getString(R.string.collect_canceled).equals(appToast()));
    }

    @Test
    public void sharingTheLotTellsWeChatIsNotInstalled() {
        ParkingDetailActivity activity = open(1).get();
        shown(activity);

        shadowOf(activity).clickMenuItem(R.id.share);
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, ShareDialog.class) != null);
        DialogFragment dialog = AppTesting.findFragment(activity, ShareDialog.class);
        AppTesting.idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.wechat_tv).performClick();
        // This toast is read through its plain text, unlike appToast, which reads the app's own
        // toast view.
        AppTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.app_not_installed_format, app.getString(R.string.wxchat)),
                ShadowToast.getTextOfLatestToast());
        // The share dialog is dismissed after reporting that WeChat is missing.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void addressShowsTheLotAsTheOneMarkerOfAMap() {
        ParkingDetailActivity activity = open(1).get();
        shown(activity).findViewById(R.id.parking_address_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayLocationActivity.class.getName(), next.getComponent().getClassName());

        DisplayLocationActivity map = Robolectric.buildActivity(DisplayLocationActivity.class, next).setup().get();
        MapView mapView = map.findViewById(R.id.map_view);
        // The marker is added only after the map screen has loaded, so the test waits for the
        // overlays.
        AppTesting.idleUntil(() -> !mapView.getMap().getOverlays().isEmpty());
        List<Overlay> overlays = mapView.getMap().getOverlays();
        assertEquals(1, overlays.size());
        Marker marker = (Marker) overlays.get(0);
        // The marker sits at 40.0903, 113.2951, which is the same pair the Baidu link carries
        // below.
        assertEquals(40.0903, marker.getPosition().latitude, 1e-9);
        assertEquals(113.2951, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void navigationNeedsAMapAppAndSendsItTheLotsPosition() {
        ParkingDetailActivity activity = open(1).get();
        View page = shown(activity);

        // With no map app installed, tapping shows a toast and starts nothing.
        page.findViewById(R.id.navi_img_btn).performClick();
        assertEquals(app.getString(R.string.no_install_map_app), appToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the phone has the Amap app, which reads the lot's position in its own coordinates
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        // The Amap activity and its amapuri VIEW filter are both registered, so the app's link
        // resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(amap);
        IntentFilter amapLinks = new IntentFilter(Intent.ACTION_VIEW);
        amapLinks.addCategory(Intent.CATEGORY_DEFAULT);
        amapLinks.addDataScheme("amapuri");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(amap, amapLinks);
        page.findViewById(R.id.navi_img_btn).performClick();
        Uri amapLink = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("amapuri", amapLink.getScheme());
        assertEquals("市政广场停车场", amapLink.getQueryParameter("dname"));
        // Amap gets roughly 40.0840, 113.2887, about 0.0063 and 0.0064 below the marker's pair, so
        // these checks allow 1e-3.
        assertEquals(40.0840, Double.parseDouble(amapLink.getQueryParameter("dlat")), 1e-3);
        assertEquals(113.2887, Double.parseDouble(amapLink.getQueryParameter("dlon")), 1e-3);

        // and the Baidu map app, which goes first
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // With the Baidu map package installed as well, the next tap goes to a baidumap link even
        // though Amap is still present.
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        page.findViewById(R.id.navi_img_btn).performClick();
        String link = shadowOf(activity).getNextStartedActivity().getData().toString();
        // Only the start of the link is checked, so any parameters after the name and position can
        // change freely.
        assertTrue(link, link.startsWith("baidumap://map/direction?destination=name:市政广场停车场|latlng:40.0903,113.2951"));
    }

    /** as a list of lots opens it */
    private ActivityController<ParkingDetailActivity> open(long parkId) {
        Intent intent = new Intent(app, ParkingDetailActivity.class);
        // park_id is passed as a long extra, as a list of lots passes it.
        intent.putExtra("park_id", parkId);
        return Robolectric.buildActivity(ParkingDetailActivity.class, intent).setup();
    }

    private static View shown(ParkingDetailActivity activity) {
        ParkingDetailFragment fragment = AppTesting.findFragment(activity, ParkingDetailFragment.class);
        // The fragment's view can exist before it is visible, so the wait checks both.
        AppTesting.idleUntil(() -> fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE);
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** the text of the app's own toast view */
    private static String appToast() {
        // This returns null before any toast appears, so waits can compare it without failing.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
