/*
 * Drives the first-run guide under Robolectric. After the app starts, it turns the guide's
 * ViewPager from page to page and checks that the experience button is visible only on page index
 * 2. Tapping that button finishes the guide and stores "1" under GUIDE_VERSION. The test then
 * builds a fresh SplashActivity with the privacy version already stored and checks that the splash
 * starts MainActivity and nothing else.
 */
package com.hikvision.park.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide: the button on the last page only, and once used the guide is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void experienceButtonOnLastPageEndsTheGuideForGood() {
        AppTesting.startApp();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View button = guide.findViewById(R.id.experience_now_btn);

        assertEquals(View.GONE, button.getVisibility());
        // Pages are visited out of order, going back to 0 and then returning to 2. This proves the
        // button hides again on leaving and reappears on return, not just on first arrival.
        // shown[i] is the expected visibility for pages[i].
        int[] pages = {1, 2, 0, 2};
        int[] shown = {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(pages[i]);
            assertEquals("page " + pages[i], shown[i], button.getVisibility());
        }
        button.performClick();

        assertTrue(guide.isFinishing());
        // The "" default means a missing entry fails the check, so the tap itself must have
        // written the version.
        assertEquals("1", SPUtils.get(guide, "GUIDE_VERSION", ""));

        // next start, consent given earlier: only the main screen
        SPUtils.put(guide, "PRIVACY_POLICY_VERSION", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash decides on a later loop turn, so the main looper runs until it finishes
        // before its started intent is read.
        idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes intents one at a time, so a null here means the splash
        // started MainActivity alone and did not also start the guide.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
