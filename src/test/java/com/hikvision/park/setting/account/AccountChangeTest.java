/*
 * Covers the password and phone changes reached from the profile screen, each opened by tapping
 * its row through tapToOpen. The password test logs in on the login screen so a password is
 * stored, then changes it. It checks the request and the stub's stored hash, then deletes the
 * cached session and restarts to see that auto-login now sends the new hash. The phone test reads
 * the issued code from the stub's state, submits it, and checks both the saved PHONE_NUM and that
 * the stub's account moved. The two refusal tests check the toast and that no matching request
 * went out.
 */
package com.hikvision.park.setting.account;

import android.app.Application;

import com.cloud.api.UserSession;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.user.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.asked;
import static com.hikvision.park.testing.AccountTesting.last;
import static com.hikvision.park.testing.AccountTesting.logInOnScreen;
import static com.hikvision.park.testing.AccountTesting.openProfile;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapToOpen;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AccountTesting.type;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password and the phone number from the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

    @Test
    public void changedPasswordIsTheOneThatWorks() {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub stub = start();
        // logged in on the login screen, which keeps the password for the next start
        logInOnScreen("13900000008", "Abcd1234");
        UserInfoEditActivity profile = openProfile("13900000008").get();
        PasswordChangeActivity change = tapToOpen(profile, profile.findViewById(R.id.password_layout),
                PasswordChangeActivity.class);
        type(change, R.id.original_password_et, "Abcd1234");
        type(change, R.id.new_password_et, "Newpass123");

        change.findViewById(R.id.submit_modification_btn).performClick();

        // The success toast is the sign that the change request was answered; the asserts below
        // read what the stub received and stored.
        idleUntil(() -> change.getString(R.string.password_change_success).equals(toast()));
        // Passwords go over the wire as MD5 hashes: the originalPassword field must carry MD5 of
        // Abcd1234, not the typed text.
        assertEquals(MD5Utils.getMD5("Abcd1234"), last(stub, "v1/mobile/changePassword").fields.get("originalPassword"));
        // Reading the stub's state while holding its monitor keeps the read from interleaving with
        // any code that locks the same object.
        synchronized (stub.state()) {
            assertEquals(MD5Utils.getMD5("Newpass123"), stub.state().account("13900000008").password);
        }

        // the system has cleared the app's cache, where the session was kept; the app starts anew
        new File(app.getCacheDir(), "global").delete();
        AppTesting.startApp();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> UserSession.getInstance(app).getToken() != null);
        // The restart can only log in from what the app stored, so finding the new hash here shows
        // the change also replaced the password kept by logInOnScreen.
        assertEquals(MD5Utils.getMD5("Newpass123"), last(stub, "v1/mobile/login").fields.get("password"));
    }

    @Test
    public void illegalNewPasswordIsRefused() {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000004").get();
        PasswordChangeActivity change = tapToOpen(profile, profile.findViewById(R.id.password_layout),
                PasswordChangeActivity.class);
        // Requests already received while logging in and opening the profile are skipped by
        // starting the check at this count.
        int before = stub.received().size();
        type(change, R.id.original_password_et, "Abcd1234");
        type(change, R.id.new_password_et, "abc");

        change.findViewById(R.id.submit_modification_btn).performClick();

        // There is no idle wait here: the refusal toast is expected as soon as the click returns,
        // so no request had time to go out.
        assertEquals(change.getString(R.string.password_pattern_illegal), toast());
        assertTrue(stub.received().subList(before, stub.received().size()).stream()
                .noneMatch(r -> r.path.equals("v1/mobile/changePassword")));
    }

    @Test
    public void changedPhoneLogsInNext() {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000005").get();
        PhoneNumChangeActivity change = tapToOpen(profile, profile.findViewById(R.id.phone_layout),
                PhoneNumChangeActivity.class);
        type(change, R.id.phone_num_et, "13900000015");
        change.findViewById(R.id.verification_get_btn).performClick();
        idleUntil(() -> change.getString(R.string.verification_code_send_success).equals(toast()));
        String code;
        synchronized (stub.state()) {
            // The stub keeps each issued code by phone number, so the test reads the code from
            // there instead of receiving a message.
            code = stub.state().codes.get("13900000015");
        }
        type(change, R.id.verification_code_et, code);

        change.findViewById(R.id.submit_modification_btn).performClick();

        idleUntil(() -> change.getString(R.string.phone_num_change_success).equals(toast()));
        assertEquals("13900000015", SPUtils.get(RuntimeEnvironment.getApplication(), "PHONE_NUM", ""));
        synchronized (stub.state()) {
            assertNull(stub.state().account("13900000005"));
            assertNotNull(stub.state().account("13900000015"));
        }
    }

    @Test
    public void lettersInPhoneGetInvalidPhoneToast() {
        CloudStub stub = start();
        UserInfoEditActivity profile = openProfile("13900000005").get();
        PhoneNumChangeActivity change = tapToOpen(profile, profile.findViewById(R.id.phone_layout),
                PhoneNumChangeActivity.class);
        type(change, R.id.phone_num_et, "139abc00015");
        assertFalse(change.findViewById(R.id.verification_get_btn).isEnabled());

        // callOnClick runs the button's listener directly, so the screen's own number check is
        // exercised even though the button is disabled.
        change.findViewById(R.id.verification_get_btn).callOnClick();

        assertEquals(change.getString(R.string.input_correct_phone_num), toast());
        assertFalse(asked(stub, "v1/mobile/getVerificationCode", "phone", "139abc00015"));
    }
}
