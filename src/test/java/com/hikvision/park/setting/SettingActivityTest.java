/*
 * Exercises the settings screens: About with its notice pages, the debug server address and what a
 * restart does with it, closing debug mode, the feature configuration, and how server addresses
 * default and get a trailing slash. ConfigStore keeps its loaded configuration in a static "props"
 * field. tearDown clears that field after each test, and saveAndRestart clears it before calling
 * the application's onCreate, so the next start reads the saved configuration. Web pages are
 * checked by starting CommonWebViewActivity with the intent that was fired and reading the URL its
 * WebView last loaded.
 */
package com.hikvision.park.setting;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloud.api.CloudTesting;
import com.cloud.api.UserSession;
import com.cloud.api.net.ApiUrlConfig;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.setting.debug.DebugSettingActivity;
import com.hikvision.park.setting.debug.UIConfigActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: About with its notices, the debug server address, the feature configuration. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        // the next start of the app reads its feature configuration anew
        Field props = ConfigStore.class.getDeclaredField("props");
        // The field is private and static, so it is made accessible and set with a null receiver.
        props.setAccessible(true);
        props.set(null, null);
    }

    @Test
    public void aboutOpensTermsPrivacyAndLicenceNotice() throws Exception {
        SPUtils.put(app(), "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.about_btn).performClick();
        // The license button appears only once the About page is shown.
        idleUntil(() -> activity.findViewById(R.id.software_license_notice_btn) != null);

        // Terms and privacy are the same notes page with noteType 98 and 99, on the CloudStub
        // server's base URL.
        activity.findViewById(R.id.service_term_btn).performClick();
        assertEquals(stub.baseUrl() + "v1/mobile/viewNotes?noteType=98&parkId=0&appId=com.hikvision.park.datong",
                loadedUrl(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.privacy_policy_btn).performClick();
        assertTrue(loadedUrl(shadowOf(activity).getNextStartedActivity()).contains("viewNotes?noteType=99"));
        activity.findViewById(R.id.software_license_notice_btn).performClick();
        assertEquals("file:///android_asset/software_notice.htm",
                loadedUrl(shadowOf(activity).getNextStartedActivity()));
        // The asset itself must exist and hold the license text.
        try (InputStream notice = app().getAssets().open("software_notice.htm")) {
            assertTrue(new String(notice.readAllBytes(), "UTF-8").contains("Apache License"));
        }
    }

    @Test
    public void debugAddressIsSavedAndTheNextStartAsksThere() {
        AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
        // A second CloudStub server, which knows nothing of the login above; it is stopped in
        // finally.
        CloudStub other = CloudStub.start(0, null);
        try {
            DebugSettingActivity activity = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
            EditText url = activity.findViewById(R.id.msp_url_et);
            String before = (String) SPUtils.get(app(), "DEBUG_MSP_URL", "");
            // The field first shows the stored address, or empty when none is stored.
            assertEquals(before, url.getText().toString());

            url.setText("");
            shadowOf(activity).clickMenuItem(R.id.save);
            // Saving an empty field keeps the stored address.
            assertEquals(before, SPUtils.get(app(), "DEBUG_MSP_URL", ""));

            // The trailing slash is stripped so the check below shows that saving puts it back.
            String address = other.baseUrl().substring(0, other.baseUrl().length() - 1);
            url.setText(address);
            shadowOf(activity).clickMenuItem(R.id.save);
            assertEquals(address + "/", SPUtils.get(app(), "DEBUG_MSP_URL", ""));
            assertEquals(app().getString(R.string.tip_after_debug_setting_saved), toastText());

            // the next start: the app asks the new server, which does not know the old login, so the user is logged out
            CloudTesting.freshProcess();
            // After a fresh process, onCreate reads the saved address.
            app().onCreate();
            Robolectric.buildActivity(FeedbackRecordListActivity.class).setup();
            // The new server does not know the old token, so the session loses it.
            idleUntil(() -> UserSession.getInstance(app()).getToken() == null);
            // The feedback request reached the new server, not the first one.
            assertTrue(other.received().stream().anyMatch(r -> r.path.equals("v1/mobile/getFeedbackRecordList")));
        } finally {
            other.stop();
        }
    }

    @Test
    public void closingDebugModeForgetsTheAddressAndLogsOut() {
        AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
        DebugSettingActivity activity = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        activity.findViewById(R.id.close_debug_mode_btn).performClick();
        idleUntil(() -> findFragment(activity, ConfirmDialog.class) != null);
        // Closing needs confirming in a dialog.
        findFragment(activity, ConfirmDialog.class).requireView().findViewById(R.id.positive_btn).performClick();

        // The address is removed, the token cleared and the screen finished.
        assertFalse(SPUtils.contains(app(), "DEBUG_MSP_URL"));
        assertEquals(null, UserSession.getInstance(app()).getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void featurePresetAndCustomFlagsAreSavedAndReadAtTheNextStart() {
        AppTesting.startApp();
        DebugSettingActivity debug = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        View close = debug.findViewById(R.id.close_debug_mode_btn);
        ViewGroup buttons = (ViewGroup) close.getParent();
        // The UI configuration button is found as the sibling just before the close button.
        buttons.getChildAt(buttons.indexOfChild(close) - 1).performClick();
        Intent open = shadowOf(debug).getNextStartedActivity();
        assertEquals(UIConfigActivity.class.getName(), open.getComponent().getClassName());

        UIConfigActivity config = Robolectric.buildActivity(UIConfigActivity.class, open).setup().get();
        ((RadioButton) config.findViewById(R.id.only_pos_type_radio_btn)).setChecked(true);
        // The preset turns on bag only; book and auto deduction are off after the restart.
        saveAndRestart(config);
        assertTrue(ConfigStore.isBagable());
        assertFalse(ConfigStore.isBookable());
        assertFalse(ConfigStore.isAutoDeduction());

        config = Robolectric.buildActivity(UIConfigActivity.class).setup().get();
        // A reopened screen shows the saved preset.
        assertTrue(((RadioButton) config.findViewById(R.id.only_pos_type_radio_btn)).isChecked());
        ((RadioButton) config.findViewById(R.id.custom_type_radio_btn)).setChecked(true);
        // Choosing custom shows the list of single flags.
        assertEquals(View.VISIBLE, config.findViewById(R.id.custom_list_layout).getVisibility());
        config.findViewById(R.id.lock_chk).performClick();
        saveAndRestart(config);
        assertTrue(ConfigStore.isLock());
        assertFalse(ConfigStore.isBookable());
        // The custom choice is stored as 5; the default of 1 applies only when no value is stored.
        assertEquals(5, SPUtils.get(app(), "UI_CONFIG_TYPE", 1));
    }

    @Test
    public void serverAddressesDefaultToTheGivenOnesAndEndWithSlash() {
        UserSession session = UserSession.getInstance(app());
        // An empty or null debug address falls back to the built-in one.
        session.setDebugMspUrl("");
        session.setDebugUpdateUrl(null);
        assertEquals("https://park.example.com/msp/", ApiUrlConfig.getMspUrl(app()));
        assertEquals("https://app-update.example/", ApiUrlConfig.getUpdateUrl(app()));
        session.setDebugUpdateUrl("http://update.test:8080");
        // A given address without a trailing slash gets one.
        assertEquals("http://update.test:8080/", ApiUrlConfig.getUpdateUrl(app()));
    }

    /** Finishes the configuration, closes the tip, and starts the app anew. */
    private void saveAndRestart(UIConfigActivity config) {
        config.findViewById(R.id.finish_config_btn).performClick();
        idleUntil(() -> findFragment(config, TipDialog.class) != null);
        // The tip's close button finishes the configuration screen.
        findFragment(config, TipDialog.class).requireView().findViewById(R.id.close_btn).performClick();
        assertTrue(config.isFinishing());
        try {
            // tearDown is reused to clear the loaded configuration; its checked exception becomes
            // a test failure.
            tearDown();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The restart reads the just-saved configuration into ConfigStore.
        app().onCreate();
    }

    /** The address the web page opened by the intent loads. */
    private static String loadedUrl(Intent intent) {
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The WebView is found by type, since the test uses no id for it.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first and pre-order: returns the first view of the type, the root included, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /**
     * The test keeps no application field, so each use asks Robolectric for it.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
