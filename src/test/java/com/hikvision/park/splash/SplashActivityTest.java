/*
 * Runs SplashActivity after AppTesting.startApp alone, with no PRIVACY_POLICY_VERSION set, so the
 * agreement dialog is expected after the config request. Agreeing stores version 1 and, on this
 * first run, starts the main screen and then the guide. Disagreeing finishes the splash, leaves
 * the stored version at its default 0 and starts nothing. A third test recreates the activity
 * while the dialog is up and agrees on the one dialog that has a view. startedActivities drains
 * the recorded start intents.
 */
package com.hikvision.park.splash;

import android.content.Intent;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch sequence: config from the cloud, privacy consent, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeStoresPrivacyVersionAndOpensMainWithGuide() {
        CloudStub stub = AppTesting.startApp();
        SplashActivity splash = showAgreement();
        assertTrue(stub.received().stream().anyMatch(r -> r.path.endsWith("v1/mobile/getAppConfigInfo")));

        findFragment(splash, AgreementDialog.class).requireView().findViewById(R.id.btn_agree).performClick();

        assertEquals(1, SPUtils.get(splash, "PRIVACY_POLICY_VERSION", 0));
        idleUntil(splash::isFinishing);
        // first run: the guide on top of the main screen
        assertEquals(Arrays.asList(MainActivity.class.getName(), GuideActivity.class.getName()), startedActivities());
    }

    @Test
    public void disagreeClosesTheApp() {
        AppTesting.startApp();
        SplashActivity splash = showAgreement();

        findFragment(splash, AgreementDialog.class).requireView().findViewById(R.id.btn_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertEquals(0, SPUtils.get(splash, "PRIVACY_POLICY_VERSION", 0));
        assertTrue(startedActivities().isEmpty());
    }

    @Test
    public void agreementShownAcrossARotationStillAgrees() {
        AppTesting.startApp();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> findFragment(controller.get(), AgreementDialog.class) != null);

        controller.recreate();
        SplashActivity splash = controller.get();
        // Waiting until exactly one AgreementDialog has a view ensures the tapped button belongs
        // to the dialog shown by the recreated activity; a second shown copy would keep the count
        // from matching.
        idleUntil(() -> agreementDialogs(splash) == 1);
        findFragment(splash, AgreementDialog.class).requireView().findViewById(R.id.btn_agree).performClick();

        assertEquals(1, SPUtils.get(splash, "PRIVACY_POLICY_VERSION", 0));
        idleUntil(splash::isFinishing);
    }

    private static long agreementDialogs(SplashActivity splash) {
        // Fragments without a view are left out, so a dialog that is kept but not shown doesn't
        // count.
        return splash.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AgreementDialog && fragment.getView() != null).count();
    }

    private static SplashActivity showAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> findFragment(splash, AgreementDialog.class) != null);
        return splash;
    }

    /** Class names of the activities started so far, in start order. */
    static List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each intent taken from the application's shadow is removed from it, so a second call
        // returns an empty list. Inserting each one at index 0 reverses the order in which the
        // shadow hands them out.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent().getClassName());
        }
        return names;
    }
}
