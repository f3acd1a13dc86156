/*
 * Drives a logout from start to finish under Robolectric. A session is made with AppTesting.logIn,
 * the Mine tab opens Settings, and the logout button's confirm dialog is accepted. The test then
 * checks the toast, that Settings closes and that the stored token is gone. Last, the Mine tab
 * gets a pause and resume and must show the login prompt in place of a nickname.
 */
package com.hikvision.park.setting;

import android.view.View;

import com.cloud.api.UserSession;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.hikvision.park.testing.AccountTesting.confirmDialog;
import static com.hikvision.park.testing.AccountTesting.mineController;
import static com.hikvision.park.testing.AccountTesting.openSettings;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.text;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AppTesting.findFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logoutShowsLoginOnMineAgain() {
        start();
        AppTesting.logIn("13800000001", "Abcd1234");
        // The controller, not just the activity, is kept so the main screen's lifecycle can still
        // be driven after Settings closes.
        ActivityController<MainActivity> main = mineController();
        SettingActivity settings = openSettings(main.get());

        settings.findViewById(R.id.logout_btn).performClick();
        ConfirmDialog dialog = confirmDialog(settings);
        assertEquals(settings.getString(R.string.confirm_to_logout_or_not), text(dialog));
        dialog.requireView().findViewById(R.id.positive_btn).performClick();

        assertEquals(settings.getString(R.string.has_logged_out), toast());
        // This is checked right after the click with no idle wait, so logout is expected to finish
        // Settings at once and not after a request.
        assertTrue(settings.isFinishing());
        assertNull(UserSession.getInstance(RuntimeEnvironment.getApplication()).getToken());
        // The Mine fragment is only expected to reflect the cleared session after the main screen
        // resumes, as it would when Settings closes on top of it.
        main.pause().resume();
        View mine = findFragment(main.get(), MineFragment.class).requireView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_register_tv).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.nick_name_tv).getVisibility());
    }
}
