/*
 * A Robolectric test of the main screen's exit rule: a first Back press shows the press-again
 * toast and keeps the activity, and a second one finishes it. Privacy consent is stored before the
 * app is started so the main screen can be built.
 */
package com.hikvision.park.main;

import android.view.KeyEvent;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leaving the main screen takes two Back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void secondBackExits() {
        // main is reached only after consent, which the app start honours by starting the SDKs
        SPUtils.put(RuntimeEnvironment.getApplication(), "PRIVACY_POLICY_VERSION", 1);
        // The stub returned by startApp is not needed here; no cloud data is checked.
        AppTesting.startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        pressBack(main);
        // The first press only warns; the activity must still be alive.
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // A full press, down then up, is sent so the test works whichever of the two events the
        // activity acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
