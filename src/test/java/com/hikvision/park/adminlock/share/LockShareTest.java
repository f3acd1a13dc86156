/*
 * Robolectric tests for the share pages of a lock the logged-in user owns, each run against a
 * cloud stub that is logged in before every test and reset after it. Each test reaches its page
 * the way the app does: fromShareRow opens the lock detail, taps its share row and hands the
 * started intent to the page under test. Fixtures are edited through stub.state() before a page
 * opens and read back through device() afterwards, so assertions check what the stub stored, not
 * only what the screen shows. pick confirms picker dialogs with their first choice, and
 * configurationFetches tells when a page has reloaded.
 */
package com.hikvision.park.adminlock.share;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.adminlock.detail.LockDetailActivity;
import com.hikvision.park.adminlock.share.sharebyphone.ShareByPhoneActivity;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingActivity;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.LockTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cloudstub.CloudStub;

import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a lock I own: its share code, by phone, its settings and its beneficiaries. */
@RunWith(RobolectricTestRunner.class)
public class LockShareTest {

    /**
     * Cloud stub for the logged-in account, kept so the teardown can reset its locks and tests can
     * edit and inspect its state.
     */
    private CloudStub stub;
    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts logged in as the same account with the stub's
        // default lock fixtures.
        stub = LockTesting.startLoggedIn("13800000001");
    }

    @After
    public void putBackLocks() {
        // Restores the stub's lock fixtures, because several tests change share state, limits or
        // beneficiaries that later tests would otherwise inherit.
        LockTesting.reset(stub);
    }

    @Test
    public void shareCodeShowsWithItsQrCopiesAndResetsAfterAsking() {
        ShareHomepageActivity share = openShareHomepage();
        // The code is fetched after this tap, so the wait below checks both that the view exists
        // and that its text has arrived.
        share.findViewById(R.id.share_btn).performClick();
        AppTesting.idleUntil(() -> share.findViewById(R.id.share_code_tv) != null
                && ((TextView) share.findViewById(R.id.share_code_tv)).getText().length() > 0);
        TextView code = share.findViewById(R.id.share_code_tv);
        assertEquals("S1234567", code.getText().toString());
        // The QR image is drawn after the code text is set, so the test waits separately for its
        // drawable.
        AppTesting.idleUntil(() -> ((ImageView) share.findViewById(R.id.share_qrcode_img)).getDrawable() != null);

        share.findViewById(R.id.copy_share_qrcode_btn).performClick();
        assertEquals("S1234567", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Reset asks for confirmation first; the code only changes after the positive button is
        // tapped.
        shadowOf(share).clickMenuItem(R.id.reset);
        LockTesting.asked(share).findViewById(R.id.positive_btn).performClick();
        // Waiting for the text to change, rather than for a fixed value, lets the stub choose the
        // new code; the next line then checks that the screen shows exactly what the stub stored.
        AppTesting.idleUntil(() -> !code.getText().toString().equals("S1234567"));
        assertEquals(device().get("shareCode").getAsString(), code.getText().toString());
    }

    @Test
    public void shareByPhoneAddsTheUserAndAWrongNumberGetsTheCloudsError() {
        // Edits are made while holding the state object's lock. Removing the existing beneficiary
        // and clearing the target account's locks means the size of 1 asserted at the end counts
        // only the share made here.
        synchronized (stub.state()) {
            device().getAsJsonArray("beneficiaries").remove(0);
            stub.state().account("13800000003").items("locks").clear();
        }
        ShareHomepageActivity home = openShareHomepage();
        home.findViewById(R.id.share_by_phone_btn).performClick();
        ShareByPhoneActivity share = Robolectric.buildActivity(ShareByPhoneActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText phone = share.findViewById(R.id.phone_number_et);
        // A three-digit number must be refused with the format error toast before any share is
        // made.
        phone.setText("123");
        share.findViewById(R.id.ensure_btn).performClick();
        AppTesting.idleUntil(() -> "手机号格式不正确".equals(LockTesting.toast()));

        // With the contacts permission already granted, the contacts menu item goes straight to
        // the picker instead of asking for permission.
        shadowOf(app).grantPermissions(READ_CONTACTS);
        shadowOf(share).clickMenuItem(R.id.telephone_list);
        AppTesting.idleUntil(() -> shadowOf(share).peekNextStartedActivityForResult() != null);
        // The contact picker is started for a result, so it is read from the started-for-result
        // queue rather than from the plain started activities.
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        phone.setText("13800000003");
        share.findViewById(R.id.ensure_btn).performClick();
        // The page closes itself once the share succeeds, so finishing is the signal that the
        // request has completed.
        AppTesting.idleUntil(share::isFinishing);
        assertEquals(app.getString(R.string.add_lock_beneficiary_by_phone_success), LockTesting.toast());
        assertEquals(1, stub.state().account("13800000003").items("locks").size());
    }

    @Test
    public void enablingSharingWithoutEndDateOrLimitIsRefusedAndBackWithSharingOffOpensLockDetail() {
        synchronized (stub.state()) {
            // Starts the lock with a shareState of 2; the enabling test below checks that turning
            // sharing on stores 1 instead.
            device().addProperty("shareState", 2);
        }
        ShareSettingActivity setting = openShareSetting();
        // With neither an end date nor a limit set, the refusal names the end date first, showing
        // that the end date is validated before the limit.
        setting.findViewById(R.id.share_state_chk_tv).performClick();
        assertEquals(app.getString(R.string.end_valid_date_null), LockTesting.toast());
        setting.findViewById(R.id.lock_end_valid_date_tv).performClick();
        pick();
        setting.findViewById(R.id.share_state_chk_tv).performClick();
        // Only once the end date has been picked does the same tap report the missing limit.
        assertEquals(app.getString(R.string.share_limit_null), LockTesting.toast());

        // Leaving the settings page while sharing is still off starts the lock detail, which is
        // built from that intent to check that it loads the lock again.
        setting.onBackPressed();
        Intent back = shadowOf(setting).getNextStartedActivity();
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class, back).setup().get();
        TextView alias = detail.findViewById(R.id.lock_alias_owner_tv);
        AppTesting.idleUntil(() -> alias.getText().length() > 0);
        assertEquals("家门口车位", alias.getText().toString());
    }

    @Test
    public void sharingEnabledWithLimitAndEndDateIsSavedAndOpensTheShareCode() {
        synchronized (stub.state()) {
            device().addProperty("shareState", 2);
        }
        ShareSettingActivity setting = openShareSetting();
        // The first choice in each picker gives a limit of 1 and today's date as the end date,
        // which are the values asserted below.
        setting.findViewById(R.id.lock_share_limit_tv).performClick();
        pick();
        setting.findViewById(R.id.lock_end_valid_date_tv).performClick();
        pick();
        setting.findViewById(R.id.share_state_chk_tv).performClick();
        // A successful save switches the page to the share code, so a non-empty code view means
        // the save has gone through.
        AppTesting.idleUntil(() -> setting.findViewById(R.id.share_code_tv) != null
                && ((TextView) setting.findViewById(R.id.share_code_tv)).getText().length() > 0);

        JsonObject device = device();
        assertEquals(1, device.get("shareState").getAsInt());
        assertEquals(1, device.get("shareLimit").getAsInt());
        // The end date is compared with today formatted the same way the stub stores it, because
        // pick takes the date picker's first choice.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), device.get("endValidDate").getAsString());
    }

    @Test
    public void newLimitSavedWhileSharingStaysShownWhenThePageComesBack() {
        ActivityController<ShareSettingActivity> controller = Robolectric.buildActivity(ShareSettingActivity.class, fromShareRow()).setup();
        TextView limit = controller.get().findViewById(R.id.lock_share_limit_tv);
        // The fixture's starting limit is 5; waiting for it first keeps the later change to 1 from
        // being confused with the initial load.
        AppTesting.idleUntil(() -> "5".equals(limit.getText().toString()));
        limit.performClick();
        pick();
        // Waits until both the stub and the screen show the new limit, so the reload below starts
        // from a saved value.
        AppTesting.idleUntil(() -> device().get("shareLimit").getAsInt() == 1 && "1".equals(limit.getText().toString()));

        // Counts configuration requests before pause and resume, so the wait that follows proves
        // the page fetched again instead of keeping its old view.
        long fetched = configurationFetches();
        controller.pause().resume();
        AppTesting.idleUntil(() -> configurationFetches() > fetched);
        // After the refetch the limit still reads 1, so the screen reflects the value the stub
        // saved and not a stale one.
        assertEquals("1", limit.getText().toString());
    }

    @Test
    public void rotatedShareSettingKeepsOneSettingPage() {
        ActivityController<ShareSettingActivity> controller = Robolectric.buildActivity(ShareSettingActivity.class, fromShareRow()).setup();
        AppTesting.idleUntil(() -> controller.get().findViewById(R.id.share_setting_layout).isShown());
        // Recreating the activity is how a rotation is simulated; the check below then counts the
        // settings fragments the page holds.
        controller.recreate();
        AppTesting.idleUntil(() -> controller.get().findViewById(R.id.share_setting_layout).isShown());
        // Exactly one settings fragment must survive recreation; a second copy added on restore
        // would make this count 2.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareSettingFragment).count());
    }

    @Test
    public void beneficiaryListedAndRemovedAfterAsking() {
        ShareHomepageActivity share = openShareHomepage();
        share.findViewById(R.id.share_info_btn).performClick();
        AppTesting.idleUntil(() -> share.findViewById(R.id.beneficiary_list_recycler_view) != null
                && share.findViewById(R.id.beneficiary_name_tv) != null);
        TextView name = share.findViewById(R.id.beneficiary_name_tv);
        assertEquals("巡查员老张", name.getText().toString());

        RecyclerView rows = share.findViewById(R.id.beneficiary_list_recycler_view);
        // A long press on the first row asks for confirmation before the beneficiary is removed.
        rows.getChildAt(0).performLongClick();
        LockTesting.asked(share).findViewById(R.id.positive_btn).performClick();
        AppTesting.idleUntil(() -> share.findViewById(R.id.beneficiary_name_tv) == null);
        assertEquals(0, device().getAsJsonArray("beneficiaries").size());
        // Removal must also reach the beneficiary's own account, which is left with no shared
        // locks.
        assertTrue(stub.state().account("13800000003").items("locks").isEmpty());
    }

    /** the share homepage as the lock detail's share row opens it for a shared lock */
    private ShareHomepageActivity openShareHomepage() {
        // setup drives the activity through create, start and resume, so the page is live when it
        // is returned.
        return Robolectric.buildActivity(ShareHomepageActivity.class, fromShareRow()).setup().get();
    }

    private ShareSettingActivity openShareSetting() {
        // Returns only once the settings layout is shown, so tests can tap its fields straight
        // away.
        ShareSettingActivity setting = Robolectric.buildActivity(ShareSettingActivity.class, fromShareRow()).setup().get();
        AppTesting.idleUntil(() -> setting.findViewById(R.id.share_setting_layout).isShown());
        return setting;
    }

    private static Intent fromShareRow() {
        // Every call opens a fresh lock detail for the same lock code and returns the intent that
        // tapping its share row starts.
        LockDetailActivity detail = LockTesting.openDetail("BT0001");
        View row = detail.findViewById(R.id.share_lock_layout);
        // The row is tapped only after the alias text has loaded, so the detail already has its
        // lock when the share page is started.
        AppTesting.idleUntil(() -> ((TextView) detail.findViewById(R.id.lock_alias_owner_tv)).getText().length() > 0);
        row.performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    /** confirms the picker dialog that shows, with its first choice */
    private static void pick() {
        // Takes the most recently shown dialog, which is the picker opened by the tap just before
        // this call.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirm_btn).performClick();
        // Waits for the dialog to close so the next step sees the confirmed choice already
        // applied.
        AppTesting.idleUntil(() -> !picker.isShowing());
    }

    private long configurationFetches() {
        // Counts every request the stub has received on the share-configuration path, including
        // those from earlier in the same test.
        return stub.received().stream().filter(r -> r.path.equals("v1/mobile/getLockShareConfiguration")).count();
    }

    private JsonObject device() {
        // The first row of the lock-code table is the device record that every test in this class
        // edits and checks.
        return stub.state().table("lockCodes").get(0);
    }
}
