package com.hikvision.park.upgrade;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.cloud.api.bean.AppUpdateInfo;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update: checked from Settings and at the start against the update server's latest release, downloaded, installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private CloudStub stub;

    @Before
    public void setUp() {
        stub = AppTesting.startApp();
        // the phone's download manager is installed and enabled
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app().getPackageManager()).installPackage(downloads);
    }

    @After
    public void tearDown() {
        release("10003", "1.0.3", "10000");
    }

    @Test
    public void settingsSaysLatestWhenNoNewerRelease() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.version_update_btn).performClick();

        // The check answers with a toast; VersionCode 10003 is not newer, in line with
        // versionRules, where 10003 gives isNeedUpdate false.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.version_is_latest), toastText());
    }

    @Test
    public void newerReleaseIsDownloadedAndInstalled() {
        // Release 10004 with minimum 10000 is newer but not forced (in versionRules a minimum of
        // 10004 forces and 10003 does not), so the dialog keeps its negative button.
        release("10004", "1.0.4", "10000");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.version_update_btn).performClick();
        idleUntil(() -> findFragment(activity, AppUpdateDialog.class) != null);
        View dialog = findFragment(activity, AppUpdateDialog.class).requireView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negative_btn).getVisibility());
        dialog.findViewById(R.id.positive_btn).performClick();

        // Robolectric only records a started service, so the test takes the recorded intent and
        // runs UpgradeService itself through create and startCommand.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);
        // The service keeps the download id in preferences. Reading it, with default 0, and
        // looking up the shadow request proves the file was queued, with its name built from
        // versionName 1.0.4.
        long id = (long) SPUtils.get(app(), "DOWNLOAD_ID", 0L);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(stub.baseUrl() + "api/1.0/download/DatongPark-1.0.4.apk",
                shadowOf(request).getUri().toString());

        // Marks the queued download as finished and sends the completion broadcast with its id, as
        // the system would; the app answers by starting an activity that views the file as an APK
        // package.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateAtTheStartLeavesNoLater() {
        // Minimum 10004 makes the update forced (versionRules: parse("10004", "10004") gives
        // isForce 1); the stored privacy version is the agreed state that the helpers also set
        // before a start.
        release("10005", "1.0.5", "10004");
        SPUtils.put(app(), "PRIVACY_POLICY_VERSION", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> findFragment(splash, AppUpdateDialog.class) != null
                && findFragment(splash, AppUpdateDialog.class).getView() != null);

        View dialog = findFragment(splash, AppUpdateDialog.class).requireView();
        // When the update is forced, only the single update button shows, the optional button pair
        // is hidden, and the splash stays open under the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.force_update_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.selectable_btn_layout).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void versionRules() throws Throwable {
        // VersionCode 10003 needs no update; 10004 is optional with minimum 10003 and forced with
        // minimum 10004; a Status of 404 parses to null.
        AppUpdateInfo same = parse("10003", "");
        assertFalse(same.isNeedUpdate());
        AppUpdateInfo newer = parse("10004", "10003");
        assertTrue(newer.isNeedUpdate());
        assertEquals(0, newer.getIsForce());
        assertEquals(1, parse("10004", "10004").getIsForce());
        assertNull(AppUpdateChecker.parseUpdateInfo(
                new ByteArrayInputStream("<Response><Status>404</Status></Response>".getBytes(UTF_8))));
    }

    private static AppUpdateInfo parse(String versionCode, String minVersionCode) throws Throwable {
        // Both values go in verbatim, so an empty minVersionCode yields an empty element.
        String xml = "<Response><Status>200</Status><VersionCode>" + versionCode + "</VersionCode>"
                + "<minVersionCode>" + minVersionCode + "</minVersionCode></Response>";
        AppUpdateInfo info = AppUpdateChecker.parseUpdateInfo(new ByteArrayInputStream(xml.getBytes(UTF_8)));
        assertNotNull(info);
        return info;
    }

    /** The update server's latest release */
    private void release(String versionCode, String versionName, String minVersionCode) {
        // Edits row 0 of appRelease in place, under the same state lock the other helpers take;
        // only these three fields change.
        synchronized (stub.state()) {
            JsonObject r = stub.state().table("appRelease").get(0);
            r.addProperty("versionCode", versionCode);
            r.addProperty("versionName", versionName);
            r.addProperty("minVersionCode", minVersionCode);
        }
    }

    private static String toastText() {
        // Callers must wait for a toast first, because getLatestToast is null until one has shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
