/*
 * Robolectric tests of the password screen, reached either from login (forgotten password) or from
 * the profile (first password), against a CloudStub. submitWithCode holds the shared flow for both
 * paths. It checks the prefilled phone, requests a code and waits for the sent toast, then reads
 * the code from the stub state under its lock. Finally it types code and password, submits, and
 * waits until the screen finishes. The tests then check the toast and the MD5 password the stub
 * stored. The third test never submits; it only checks the length rule that enables the button.
 */
package com.hikvision.park.loginregister.retrieve;

import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.user.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.last;
import static com.hikvision.park.testing.AccountTesting.openMine;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapToOpen;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AccountTesting.type;
import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password from the login screen, or set a first one from the profile. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    @Test
    public void resetPasswordThenLogsInWithIt() {
        CloudStub stub = start();
        LoginActivity login = openLogin();
        // The phone typed on login afterwards is carried into the retrieve screen, which
        // submitWithCode checks before going on.
        login.findViewById(R.id.switch_login_type_tv).performClick();
        type(login, R.id.login_account_et, "13900000002");
        RetrievePasswordActivity retrieve = tapToOpen(login, login.findViewById(R.id.retrieve_password_tv),
                RetrievePasswordActivity.class);

        submitWithCode(stub, retrieve, "13900000002", "Newpass123");

        // After a reset the app logs straight in with the new password, so the toast is
        // login_success, not a password-set message.
        assertEquals(retrieve.getString(R.string.login_success), toast());
        String md5 = MD5Utils.getMD5("Newpass123");
        synchronized (stub.state()) {
            assertEquals(md5, stub.state().account("13900000002").password);
        }
        // last(stub, path) returns the latest request the stub got on that path; the login must
        // send the account and the MD5 hash, not the plain password.
        assertEquals("13900000002", last(stub, "v1/mobile/login").fields.get("account"));
        assertEquals(md5, last(stub, "v1/mobile/login").fields.get("password"));
    }

    @Test
    public void setFirstPasswordFromProfile() {
        CloudStub stub = start();
        // The session is set up directly, so the profile opens instead of the login screen when
        // the user-info area is tapped.
        AppTesting.logIn("13900000003", "Abcd1234");
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        UserInfoEditActivity profile = tapToOpen(mine.requireActivity(),
                mine.requireView().findViewById(R.id.user_info_layout), UserInfoEditActivity.class);
        // For this account the password row shows the set-password hint, so its tap leads to the
        // first-password flow.
        assertEquals(profile.getString(R.string.set_password_hint),
                ((android.widget.TextView) profile.findViewById(R.id.password_tv)).getText().toString());
        RetrievePasswordActivity retrieve = tapToOpen(profile, profile.findViewById(R.id.password_layout),
                RetrievePasswordActivity.class);

        // Here the phone shown comes from the signed-in user, not from anything typed.
        submitWithCode(stub, retrieve, "13900000003", "Firstpw123");

        // Setting a first password ends with setting_password_success rather than login_success.
        assertEquals(retrieve.getString(R.string.setting_password_success), toast());
        synchronized (stub.state()) {
            assertEquals(MD5Utils.getMD5("Firstpw123"), stub.state().account("13900000003").password);
        }
    }

    @Test
    public void sevenCharacterPasswordLeavesSubmitDisabled() {
        // The stub is started but never receives a submit here, so the code "123456" is only used
        // to fill the field.
        start();
        LoginActivity login = openLogin();
        RetrievePasswordActivity retrieve = tapToOpen(login, login.findViewById(R.id.retrieve_password_tv),
                RetrievePasswordActivity.class);
        type(retrieve, R.id.register_account_et, "13900000002");
        type(retrieve, R.id.verification_code_et, "123456");

        // Seven characters ("Abcd123") leave the button disabled and eight ("Abcd1234") enable it,
        // with phone and code unchanged, so the minimum length is the only thing tested.
        type(retrieve, R.id.password_et, "Abcd123");
        assertFalse(retrieve.findViewById(R.id.login_btn).isEnabled());
        type(retrieve, R.id.password_et, "Abcd1234");
        assertTrue(retrieve.findViewById(R.id.login_btn).isEnabled());
    }

    /** the phone shown, its SMS code and the new password; waits until the screen is done */
    private static void submitWithCode(CloudStub stub, RetrievePasswordActivity retrieve, String phone,
            String password) {
        // The phone field may show spaces between digit groups; removing them lets the shown text
        // match the plain phone.
        assertEquals(phone, ((android.widget.EditText) retrieve.findViewById(R.id.register_account_et))
                .getText().toString().replace(" ", ""));
        retrieve.findViewById(R.id.verification_get_btn).performClick();
        // Waiting for the sent toast orders the code read after the stub has stored the code.
        idleUntil(() -> retrieve.getString(R.string.verification_code_send_success).equals(toast()));
        String code;
        synchronized (stub.state()) {
            code = stub.state().codes.get(phone);
        }
        type(retrieve, R.id.verification_code_et, code);
        type(retrieve, R.id.password_et, password);
        retrieve.findViewById(R.id.login_btn).performClick();
        // Callers read the result toast and stub state only after this returns.
        idleUntil(retrieve::isFinishing);
    }

    /**
     * With no one signed in, the user-info area of Mine opens login.
     */
    private static LoginActivity openLogin() {
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        return tapToOpen(mine.requireActivity(), mine.requireView().findViewById(R.id.user_info_layout),
                LoginActivity.class);
    }
}
