/*
 * Robolectric tests that drive the register screen against a CloudStub, whose shared state holds
 * the SMS codes it has issued and the accounts it knows. Each test calls start() for the stub,
 * then openRegister() walks from Mine through the login screen to registration. The success test
 * types the phone, waits for the code-sent toast and then reads that code out of the stub state.
 * Only after that does it fill the form and tick the terms. Every read of stub.state() is done
 * while holding that object's monitor.
 */
package com.hikvision.park.loginregister.register;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.confirmDialog;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register from the login screen: phone, SMS code, password and the ticked terms. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerLogsInTheNewUser() {
        // The stub returned here is the one whose state later holds the code sent to the phone and
        // the account that registration creates.
        CloudStub stub = start();
        RegisterActivity register = openRegister();
        type(register, R.id.register_account_et, "13800000009");
        register.findViewById(R.id.verification_get_btn).performClick();
        // The code is only in the stub state once the send request has succeeded, so waiting for
        // the success toast makes sure the read below finds it rather than null.
        idleUntil(() -> register.getString(R.string.verification_code_send_success).equals(toast()));
        String code;
        synchronized (stub.state()) {
            code = stub.state().codes.get("13800000009");
        }
        type(register, R.id.verification_code_et, code);
        type(register, R.id.password_et, "Abcd1234");
        // the terms are not ticked yet
        assertFalse(register.findViewById(R.id.login_register_btn).isEnabled());
        ((CheckBox) register.findViewById(R.id.service_term_chk)).setChecked(true);
        // With phone, code and password already filled in, ticking the terms is the single change
        // that enables the button, so these two asserts isolate the terms rule.
        assertTrue(register.findViewById(R.id.login_register_btn).isEnabled());

        register.findViewById(R.id.login_register_btn).performClick();

        // Registration finishes the screen, so the toast and the started intent are only checked
        // after isFinishing turns true.
        idleUntil(register::isFinishing);
        assertEquals(register.getString(R.string.register_login_success), toast());
        synchronized (stub.state()) {
            // The stub stores the MD5 hash of the password, so the expected value is
            // MD5Utils.getMD5 of the typed text rather than the plain text.
            assertEquals(MD5Utils.getMD5("Abcd1234"), stub.state().account("13800000009").password);
        }
        // After a successful register-and-login the next screen started is plate binding, not
        // Mine.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PlateBindingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        start();
        RegisterActivity register = openRegister();
        TextView terms = register.findViewById(R.id.app_service_term_tv);
        // The test treats the first span of the terms text as the service-terms link and the
        // second as the privacy link, so the assertions depend on that order.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);

        links[0].onClick(terms);
        // Each getNextStartedActivity call comes right after its click, which pairs each intent
        // with its link.
        Intent service = shadowOf(register).getNextStartedActivity();
        links[1].onClick(terms);
        Intent privacy = shadowOf(register).getNextStartedActivity();

        assertEquals(CommonWebViewActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("web_url").contains("noteType=98"));
        assertEquals(register.getString(R.string.privacy_policy), privacy.getStringExtra("web_title"));
        assertTrue(privacy.getStringExtra("web_url").contains("noteType=99"));
    }

    @Test
    public void registeredPhoneIsSentToLogin() {
        // This phone is already an account in the stub, so asking for a code takes the
        // registered-phone path instead of sending SMS.
        CloudStub stub = start();
        RegisterActivity register = openRegister();
        type(register, R.id.register_account_et, "13800000001");

        register.findViewById(R.id.verification_get_btn).performClick();

        // The dialog is checked right after the click, with no idling, and carries the
        // phone_is_register text.
        assertEquals(register.getString(R.string.phone_is_register), text(confirmDialog(register)));
        synchronized (stub.state()) {
            // No code is stored for the phone, which shows the app stopped before a send request
            // reached the stub.
            assertNull(stub.state().codes.get("13800000001"));
        }
        // Confirming the dialog opens login with the typed phone passed in the "phone" extra.
        confirmDialog(register).requireView().findViewById(R.id.positive_btn).performClick();
        Intent login = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phone"));
    }

    /**
     * With no one signed in, tapping the user-info area of Mine opens login, and its register link
     * then opens this screen.
     */
    private static RegisterActivity openRegister() {
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        LoginActivity login = tapToOpen(mine.requireActivity(),
                mine.requireView().findViewById(R.id.user_info_layout), LoginActivity.class);
        return tapToOpen(login, login.findViewById(R.id.register_tv), RegisterActivity.class);
    }
}
