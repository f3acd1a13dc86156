/*
 * Shows that a password login on the login screen stores the password, but not as its MD5. A later
 * start with the cached session deleted then logs in from the splash screen by itself. That login
 * sends the phone and the MD5 of the password and ends with a session for the same phone.
 */
package com.hikvision.park.splash;

import android.app.Application;

import com.cloud.api.UserSession;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.last;
import static com.hikvision.park.testing.AccountTesting.logInOnScreen;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Auto-login at the start: the phone and the key-store encrypted password of the last password login. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void nextLaunchLogsInWithStoredPassword() {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub stub = start();
        logInOnScreen("13800000001", "Abcd1234");
        String md5 = MD5Utils.getMD5("Abcd1234");
        String stored = (String) SPUtils.get(app, "LOGIN_PWD", "");
        assertFalse(stored.isEmpty());
        // The stored value must differ from the hash sent at login, so what is kept is not that
        // plain MD5.
        assertNotEquals(md5, stored);

        // the system has cleared the app's cache, where the session was kept; the app starts anew
        new File(app.getCacheDir(), "global").delete();
        AppTesting.startApp();
        // The count is taken after the restart, so the index check below proves the login found
        // came from this start and not from logInOnScreen.
        int before = stub.received().size();
        Robolectric.buildActivity(SplashActivity.class).setup();

        idleUntil(() -> UserSession.getInstance(app).getToken() != null);
        CloudStub.Received auto = last(stub, "v1/mobile/login");
        assertFalse(stub.received().indexOf(auto) < before);
        assertEquals("13800000001", auto.fields.get("account"));
        assertEquals(md5, auto.fields.get("password"));
        assertEquals("13800000001", UserSession.getInstance(app).getUserInfo().getPhone());
    }
}
