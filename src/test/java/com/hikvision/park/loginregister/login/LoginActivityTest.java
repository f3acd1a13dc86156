/*
 * Opens LoginActivity through the Mine tab's user header after AccountTesting.start returns the
 * CloudStub. Each test types into the fields and presses login, then checks the outcome: the
 * toast, the request the stub recorded, the session, the screen started next and the push alias.
 * Negative cases also check that the stub received no request.
 */
package com.hikvision.park.loginregister.login;

import android.app.Application;
import android.content.Intent;

import com.cloud.api.UserSession;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;
import cn.jpush.android.api.JPushInterface;

import static com.hikvision.park.testing.AccountTesting.asked;
import static com.hikvision.park.testing.AccountTesting.confirmDialog;
import static com.hikvision.park.testing.AccountTesting.last;
import static com.hikvision.park.testing.AccountTesting.openMine;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapToOpen;
import static com.hikvision.park.testing.AccountTesting.text;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AccountTesting.type;
import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Login from the Mine tab's header: by password, by SMS code, by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstPasswordLoginGoesOnToPlateBinding() {
        CloudStub stub = start();
        LoginActivity login = openLogin();
        // The SMS test types a code without switching, so this switch moves the screen to password
        // login.
        login.findViewById(R.id.switch_login_type_tv).performClick();
        type(login, R.id.login_account_et, "13900000001");
        type(login, R.id.password_et, "Abcd1234");

        login.findViewById(R.id.login_btn).performClick();

        idleUntil(login::isFinishing);
        assertEquals(login.getString(R.string.login_success), toast());
        // The stub received the password as its MD5 hash, read from the last request logged for
        // the login path.
        assertEquals(MD5Utils.getMD5("Abcd1234"), last(stub, "v1/mobile/login").fields.get("password"));
        assertEquals("13900000001", UserSession.getInstance(app).getUserInfo().getPhone());
        Intent plate = shadowOf(login).getNextStartedActivity();
        // A first password login continues to plate binding.
        assertEquals(PlateBindingActivity.class.getName(), plate.getComponent().getClassName());
    }

    @Test
    public void unregisteredPhoneIsPromptedAndNotLoggedIn() {
        CloudStub stub = start();
        LoginActivity login = openLogin();
        login.findViewById(R.id.switch_login_type_tv).performClick();
        type(login, R.id.login_account_et, "13900000099");
        type(login, R.id.password_et, "Abcd1234");

        login.findViewById(R.id.login_btn).performClick();

        assertEquals(login.getString(R.string.phone_is_unregistered), text(confirmDialog(login)));
        // No login request carried this account, so the rejection happened before any login call
        // was sent.
        assertFalse(asked(stub, "v1/mobile/login", "account", "13900000099"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLoginSetsPushAlias() {
        CloudStub stub = start();
        LoginActivity login = openLogin();
        type(login, R.id.login_account_et, "13800000001");
        login.findViewById(R.id.verification_get_btn).performClick();
        // The code request is asynchronous, so the test waits for its success toast before reading
        // the code.
        idleUntil(() -> login.getString(R.string.verification_code_send_success).equals(toast()));
        String code;
        // The code is read while holding the state object's lock.
        synchronized (stub.state()) {
            code = stub.state().codes.get("13800000001");
        }
        type(login, R.id.verification_code_et, code);

        login.findViewById(R.id.login_btn).performClick();

        idleUntil(login::isFinishing);
        assertEquals(code, last(stub, "v1/mobile/login").fields.get("verificationCode"));
        // A code login stores PWD_TYPE 2.
        assertEquals(2, SPUtils.get(app, "PWD_TYPE", 0));
        // After login, the push alias recorded through JPushInterface is "aliasName_1".
        assertEquals("aliasName_1", JPushInterface.getRecordedAlias());
    }

    @Test
    public void tenDigitPhoneGetsNoSms() {
        CloudStub stub = start();
        LoginActivity login = openLogin();
        type(login, R.id.login_account_et, "1380000001");
        // With 10 digits the button is disabled, so a click would not reach the handler.
        assertFalse(login.findViewById(R.id.verification_get_btn).isEnabled());

        // Calling the handler directly shows that it also refuses the 10-digit number and makes no
        // request.
        login.getVerificationCode(login.findViewById(R.id.verification_get_btn));

        assertEquals(login.getString(R.string.input_correct_phone_num), toast());
        assertFalse(asked(stub, "v1/mobile/getVerificationCode", "phone", "1380000001"));
    }

    @Test
    public void weChatLoginWithoutWeChatSaysNotInstalled() {
        start();
        LoginActivity login = openLogin();

        login.findViewById(R.id.wechat_login_tv).performClick();

        // The test environment reports WeChat as not installed, so login stays open with this
        // toast.
        assertEquals(login.getString(R.string.app_not_installed_format, login.getString(R.string.wxchat)), toast());
        assertFalse(login.isFinishing());
    }

    private static LoginActivity openLogin() {
        // The header tap is how the Mine tab opens login here; tapToOpen returns the started
        // screen as a LoginActivity.
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        return tapToOpen(mine.requireActivity(), mine.requireView().findViewById(R.id.user_info_layout),
                LoginActivity.class);
    }
}
