/*
 * These Robolectric tests check what happens when the cloud stub no longer recognizes the stored
 * login. Each test logs in against the stub and then deletes that session's token from the stub's
 * token table. The app's next request then meets a login the cloud has forgotten, and the test
 * waits until the app's session has cleared its token. On a screen opened after the expiry, the
 * app shows the login_expire toast, starts LoginActivity and leaves no push alias recorded. On the
 * home screen the user is logged out, but no screen is started.
 */
package com.hikvision.park.common.base;

import android.app.Application;
import android.content.Intent;

import com.cloud.api.UserSession;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.user.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;
import cn.jpush.android.api.JPushInterface;

import static com.hikvision.park.testing.AccountTesting.openProfile;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapForIntent;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shared error policy: a login the cloud no longer knows (10008) logs the user out. */
@RunWith(RobolectricTestRunner.class)
public class LoginExpiryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void expiredLoginLogsOutAndOpensLogin() {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000004").get();
        // The token is removed before the tap, so the bind screen's first request already carries
        // a login the stub has forgotten.
        expire(stub);
        Intent intent = tapForIntent(profile, profile.findViewById(R.id.auth_binding_layout),
                AuthAccountBindActivity.class);
        AuthAccountBindActivity bind = Robolectric.buildActivity(AuthAccountBindActivity.class, intent).setup().get();

        // The app clears the session token only after handling the reply, so the test keeps
        // polling until the token is null instead of asserting at once.
        idleUntil(() -> UserSession.getInstance(app).getToken() == null);
        assertEquals(bind.getString(R.string.login_expire), toast());
        Intent login = shadowOf(bind).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(JPushInterface.getRecordedAlias());
    }

    @Test
    public void expiredLoginOnHomeLogsOutWithoutOpeningLogin() {
        CloudStub stub = start();
        AppTesting.logIn("13900000004", "Abcd1234");
        expire(stub);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        idleUntil(() -> UserSession.getInstance(app).getToken() == null);
        // Home handles the same expiry with no started activity, unlike the bind screen above.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** the cloud forgets the login, as when it expires there */
    private void expire(CloudStub stub) {
        // The stub's state is only changed while holding its own monitor, the same way every test
        // here changes it.
        synchronized (stub.state()) {
            stub.state().tokens.remove(UserSession.getInstance(app).getToken());
        }
    }
}
