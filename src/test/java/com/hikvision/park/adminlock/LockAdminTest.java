/*
 * Covers the parking-lock screens against CloudStub. Each test starts logged in through
 * LockTesting.startLoggedIn, and LockTesting.reset puts the stub's locks back afterwards, since
 * tests add, rename and delete locks in shared state. Screens are built with Robolectric and
 * driven through their views, with AppTesting.idleUntil waiting for asynchronous loads and
 * LockTesting.asked returning a screen's confirmation dialog. Results are checked both on screen
 * and in the stub's account state. Started activities are only recorded by the shadow, so each
 * next screen is built by hand from the recorded intent.
 */
package com.hikvision.park.adminlock;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hikvision.park.adminlock.add.AddLockActivity;
import com.hikvision.park.adminlock.detail.LockDetailActivity;
import com.hikvision.park.adminlock.detail.LockDetailFragment;
import com.hikvision.park.adminlock.list.LockListActivity;
import com.hikvision.park.adminlock.share.sharesetting.ShareSettingActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.qrcode.ScanQRCodeActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.LockTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My locks: the list, adding one by its code, its detail and changing it, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class LockAdminTest {

    private CloudStub stub;

    @Before
    public void logIn() {
        // Every test here expects this account's seeded lock BT0001.
        stub = LockTesting.startLoggedIn("13800000001");
    }

    @After
    public void putBackLocks() {
        // Without this, a lock added or deleted in one test would change what the next test lists.
        LockTesting.reset(stub);
    }

    @Test
    public void myLocksFromMineListTheAddedLockAndLongPressDeletesItAfterAsking() {
        // Index 2 selects the third tab, the mine page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The counts list loads asynchronously; waiting for the count to read 1 ensures it came
        // from the server with the account's single lock.
        AppTesting.idleUntil(() -> lockItem(main) != null
                && ((TextView) lockItem(main).findViewById(R.id.item_num_tv)).getText().toString().equals("1"));
        // not a monitor user: no monitored vehicles item
        assertEquals(View.GONE, AppTesting.findFragment(main, MineFragment.class).getView()
                .findViewById(R.id.monitored_vehicle_manage_tv).getVisibility());
        // The click only records the start of LockListActivity, which is then built from that
        // intent.
        lockItem(main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LockListActivity.class.getName(), open.getComponent().getClassName());
        LockListActivity list = Robolectric.buildActivity(LockListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.lock_list_recycler_view);
        // Waits until the first row is a bound lock row carrying an alias view.
        AppTesting.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.lock_alias_tv) != null);
        assertEquals("家门口车位", ((TextView) rows.getChildAt(0).findViewById(R.id.lock_alias_tv)).getText().toString());

        // A long press asks first; only the positive button of that dialog performs the delete.
        rows.getChildAt(0).performLongClick();
        LockTesting.asked(list).findViewById(R.id.positive_btn).performClick();
        // After the delete the first row no longer has an alias view, and the stub's account must
        // no longer hold BT0001.
        AppTesting.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.lock_alias_tv) == null);
        assertTrue(stub.state().account("13800000001").items("locks").stream()
                .noneMatch(l -> l.get("lockCode").getAsString().equals("BT0001")));
    }

    /** Mine's "parking lock" item with its count, once shown */
    private static View lockItem(MainActivity main) {
        MineFragment mine = AppTesting.findFragment(main, MineFragment.class);
        // Any missing piece yields null, so callers can poll this inside idleUntil.
        RecyclerView counts = mine == null || mine.getView() == null ? null
                : mine.getView().findViewById(R.id.various_count_info_recycler_view);
        for (int i = 0; counts != null && i < counts.getChildCount(); i++) {
            TextView name = counts.getChildAt(i).findViewById(R.id.item_name_tv);
            // Rows are found by their label matching the parking_lock string, not by position.
            if (name.getText().toString().equals(main.getString(R.string.parking_lock))) {
                return counts.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void lockAddedByItsCodeIsMineAndOwnerIsAskedToOpenSharingAndItsShareCodeAddsTheOwnersLock() {
        AddLockActivity add = Robolectric.buildActivity(AddLockActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.code_et)).setText("BT0002");
        // Confirming the code loads the lock; the wait is for the confirmation page with its root
        // layout shown.
        add.findViewById(R.id.confirm_btn).performClick();
        AppTesting.idleUntil(() -> add.findViewById(R.id.confirm_add_lock_btn) != null
                && add.findViewById(R.id.root_layout).isShown());
        View confirm = add.findViewById(R.id.confirm_add_lock_btn);
        // The add button stays disabled until an alias is typed, and the next assertion shows that
        // typing one enables it.
        assertFalse(confirm.isEnabled());

        ((EditText) add.findViewById(R.id.lock_alias_et)).setText("车库");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        View ask = LockTesting.asked(add);
        // By the time the prompt is shown, the stub already lists BT0002 for the account, so the
        // add does not depend on the answer to the prompt.
        assertTrue(stub.state().account("13800000001").items("locks").stream()
                .anyMatch(l -> l.get("lockCode").getAsString().equals("BT0002")));
        assertEquals(add.getString(R.string.add_lock_success_confirm_open_share),
                ((TextView) ask.findViewById(R.id.content_tv)).getText().toString());
        // Accepting the prompt records a start of the share settings screen.
        ask.findViewById(R.id.positive_btn).performClick();
        assertEquals(ShareSettingActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // another user adds BT0001 by its share code: shown as the owner's lock detail shows it
        AppTesting.logIn("13800000031", "Abcd1234");
        // Logged in as a second account, the share code brings up the owner's lock with its alias,
        // address, owner name and validity as the stub stores them.
        AddLockActivity shared = Robolectric.buildActivity(AddLockActivity.class).setup().get();
        ((EditText) shared.findViewById(R.id.code_et)).setText("S1234567");
        shared.findViewById(R.id.confirm_btn).performClick();
        AppTesting.idleUntil(() -> shared.findViewById(R.id.lock_owner_alias_tv) != null
                && shared.findViewById(R.id.root_layout).isShown());
        assertEquals("家门口车位", ((TextView) shared.findViewById(R.id.lock_alias_beneficiary_tv)).getText().toString());
        assertEquals("御河小区3号车位", ((TextView) shared.findViewById(R.id.lock_address_beneficiary_tv)).getText().toString());
        assertEquals("车主小王", ((TextView) shared.findViewById(R.id.lock_owner_alias_tv)).getText().toString());
        assertEquals("2030-12-31", ((TextView) shared.findViewById(R.id.lock_share_validity_tv)).getText().toString());
        // No alias is required on this path, so confirm is enabled at once.
        assertTrue(shared.findViewById(R.id.confirm_add_lock_btn).isEnabled());
        shared.findViewById(R.id.confirm_add_lock_btn).performClick();
        // The second account must now hold BT0001 with roleType 2, which the test takes as the
        // mark of a lock added by sharing.
        AppTesting.idleUntil(() -> stub.state().account("13800000031").items("locks").stream()
                .anyMatch(l -> l.get("lockCode").getAsString().equals("BT0001") && l.get("roleType").getAsInt() == 2));
    }

    @Test
    public void scannedLockCodeOpensTheConfirmation() throws Exception {
        // the camera's frame: the QR printed on lock BT0002
        BitMatrix qr = new QRCodeWriter().encode("BT0002", BarcodeFormat.QR_CODE, 300, 300);
        // The lock code is encoded into a 300x300 matrix; each set module becomes a black pixel
        // and each clear one white, written to a temporary PNG.
        File frame = File.createTempFile("lock-qr", ".png");
        frame.deleteOnExit();
        BufferedImage image = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", frame);
        // The scanner's camera frame is read from this property, so it decodes BT0002; the finally
        // clears it so later tests get no frame.
        System.setProperty("stub.camera.image", frame.getPath());
        try {
            // Granted up front so the scanner can open the camera instead of asking for
            // permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Bundle bundle = new Bundle();
            bundle.putInt("scan_business_type", 1);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class);
            intent.putExtra("bundle", bundle);
            // The bundle is passed under the key bundle with scan_business_type 1, the input under
            // which this test expects a scan to open the lock confirmation.
            ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
            AppTesting.idleUntil(() -> scan.findViewById(R.id.lock_number_tv) != null
                    && scan.findViewById(R.id.root_layout).isShown());
            assertEquals("BT0002", ((TextView) scan.findViewById(R.id.lock_number_tv)).getText().toString());
        } finally {
            System.clearProperty("stub.camera.image");
        }
    }

    @Test
    public void lockDetailChangesAliasAndBlankAliasCannotBeConfirmed() {
        // Builds the detail screen for the logged-in account's BT0001.
        LockDetailActivity detail = LockTesting.openDetail("BT0001");
        TextView alias = detail.findViewById(R.id.lock_alias_owner_tv);
        AppTesting.idleUntil(() -> alias.getText().length() > 0);
        assertEquals("家门口车位", alias.getText().toString());

        // The modify menu item switches to an edit form, waited on until its alias field is filled
        // in.
        shadowOf(detail).clickMenuItem(R.id.modify_lock);
        AppTesting.idleUntil(() -> detail.findViewById(R.id.lock_alias_et) != null
                && ((TextView) detail.findViewById(R.id.lock_alias_et)).getText().length() > 0);
        EditText aliasEt = detail.findViewById(R.id.lock_alias_et);
        View confirm = detail.findViewById(R.id.confirm_btn);
        // Whitespace-only input counts as blank, so confirm is disabled.
        aliasEt.setText(" ");
        assertFalse(confirm.isEnabled());
        aliasEt.setText("车库二号");
        confirm.performClick();
        // Polls for the owner alias view showing the new name; the null check covers moments when
        // that view is not in the layout.
        AppTesting.idleUntil(() -> "车库二号".equals(((TextView) detail.findViewById(R.id.lock_alias_owner_tv)) == null ? null
                : ((TextView) detail.findViewById(R.id.lock_alias_owner_tv)).getText().toString()));
        // The renamed lock is expected at index 1 of the account's stored locks.
        assertEquals("车库二号", stub.state().account("13800000001").items("locks").get(1).get("lockAlias").getAsString());
    }

    @Test
    public void lockDetailRecreatedShowsOneDetail() {
        // recreate destroys and rebuilds the activity as a configuration change would; the count
        // checks that the rebuilt screen does not add a second detail fragment beside the restored
        // one.
        LockDetailActivity detail = Robolectric.buildActivity(LockDetailActivity.class,
                LockTesting.openDetail("BT0001").getIntent()).setup().recreate().get();
        // One idle pass lets pending fragment transactions run before counting.
        AppTesting.idleUntil(() -> true);
        assertEquals(1, detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LockDetailFragment).count());
    }
}
