package com.hikvision.park.main.home;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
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

/** Home's advert banner: an advert opens its page; one without a page is ignored. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdvertTest {

    @Test
    public void advertOpensItsPageAndOneWithoutUrlIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        // the adverts are those of the located city
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        JsonObject advert = new JsonObject();
        advert.addProperty("picUrl", "static/advert-week.png");
        advert.addProperty("advertUrl", "https://ad.example/week");
        advert.addProperty("advertTitle", "停车周活动");
        synchronized (stub.state()) {
            stub.state().adverts.add(0, advert);
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup banner = AppTesting.findFragment(activity, HomeFragment.class).getView().findViewById(R.id.banner);
            ViewPager slides = (ViewPager) banner.getChildAt(0);
            AppTesting.idleUntil(() -> slides.getAdapter().getCount() == 3 && slides.getChildCount() >= 2);

            // the second advert of the seed has no page
            slides.getChildAt(1).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());

            slides.getChildAt(0).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://ad.example/week", page.getStringExtra("web_url"));
            assertEquals("停车周活动", page.getStringExtra("web_title"));
        } finally {
            synchronized (stub.state()) {
                stub.state().adverts.remove(advert);
            }
        }
    }
}
