/*
 * Robolectric tests of the advert banners on Home and on the parking-bill page against a
 * CloudStub. Each test stores privacy consent, starts the app, and puts an advert with a page at
 * the front of the stub's advert list. It then builds the screen and waits until the banner's
 * pager holds three slides. A click on the second slide must start nothing, and a click on the
 * first must open the web page with the advert's URL and title. The added advert is removed in a
 * finally block, so the stub's advert list returns to its seed even when an assertion fails.
 */
package com.hikvision.park.main.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The advert banners of Home and of the bill page: an advert opens its page; one without a page is ignored. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Test
    public void homeAdvertOpensItsPageAndOneWithoutUrlIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        // the adverts are those of the located city
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        // The advert is added before the activity is built, so the first load already includes it.
        JsonObject advert = addAdvertWithPage(stub);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup banner = AppTesting.findFragment(activity, HomeFragment.class).getView().findViewById(R.id.banner);
            ViewPager slides = (ViewPager) banner.getChildAt(0);
            // Three slides are the two seed adverts plus the added one; at least two children are
            // needed before the first two slides can be clicked.
            AppTesting.idleUntil(() -> slides.getAdapter().getCount() == 3 && slides.getChildCount() >= 2);

            // the second advert of the seed has no page
            slides.getChildAt(1).performClick();
            // A null intent means the click started no activity at all.
            assertNull(shadowOf(activity).getNextStartedActivity());

            slides.getChildAt(0).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertAdvertPage(page);
        } finally {
            removeAdvert(stub, advert);
        }
    }

    @Test
    public void billPageBannerOpensAdvertPage() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        // The bill page needs a signed-in user for its bill to load.
        AppTesting.logIn("13800000001", "Abcd1234");
        JsonObject advert = addAdvertWithPage(stub);
        try {
            // the bill card of Home opens the unpaid bill so
            Intent intent = new Intent(app, ParkRecordDetailActivity.class);
            Bundle bundle = new Bundle();
            // The extras mirror what the bill card passes: a bundle under "bundle" with the bill's
            // unique_id, park_id and record_id.
            bundle.putString("unique_id", "R202405010001");
            bundle.putLong("park_id", 1);
            bundle.putLong("record_id", 1);
            intent.putExtra("bundle", bundle);
            ParkRecordDetailActivity activity = Robolectric.buildActivity(ParkRecordDetailActivity.class, intent)
                    .setup().get();
            ViewGroup banner = activity.findViewById(R.id.banner);
            ViewPager slides = (ViewPager) banner.getChildAt(0);
            // Only the slide count is awaited here; the pager gets its child pages from the
            // measure below.
            AppTesting.idleUntil(() -> slides.getAdapter().getCount() == 3);
            // the page shows the bill's part only once the bill is loaded: lay the banner out as it is then
            slides.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));

            // As on Home, the second slide has no page and the first opens the added advert.
            slides.getChildAt(1).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            slides.getChildAt(0).performClick();
            assertAdvertPage(shadowOf(activity).getNextStartedActivity());
        } finally {
            removeAdvert(stub, advert);
        }
    }

    /** an advert with a page, first of the cloud's adverts */
    private static JsonObject addAdvertWithPage(CloudStub stub) {
        // picUrl is a relative path, unlike advertUrl, which is a full address opened as given.
        JsonObject advert = new JsonObject();
        advert.addProperty("picUrl", "static/advert-week.png");
        advert.addProperty("advertUrl", "https://ad.example/week");
        advert.addProperty("advertTitle", "停车周活动");
        synchronized (stub.state()) {
            // Inserting at index 0 makes this advert the first slide and shifts the seed's adverts
            // to the second and third.
            stub.state().adverts.add(0, advert);
        }
        return advert;
    }

    private static void removeAdvert(CloudStub stub, JsonObject advert) {
        synchronized (stub.state()) {
            // JsonObject equality is by content, so this removes the advert that was added even if
            // the list holds it as an equal copy.
            stub.state().adverts.remove(advert);
        }
    }

    /**
     * The page is the shared web-view screen, fed the advert's URL and title unchanged through the
     * web_url and web_title extras.
     */
    private static void assertAdvertPage(Intent page) {
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/week", page.getStringExtra("web_url"));
        assertEquals("停车周活动", page.getStringExtra("web_title"));
    }
}
