/*
 * These tests run the lock list and lock control screens against a cloud stub that is logged in as
 * one account, and they restore the stub's lock data after each test. The list holds two rows: row
 * 0 is the Zigbee lock for berth SZ0001 and row 1 is an aliased Bluetooth lock. Each screen the
 * app starts is built from the intent it recorded. The tests count lock commands from the stub's
 * received requests, and they read lock state from its "zigbeeLocks" table. The control screen
 * checks the state on a delay after each command, so afterPolls moves the main looper's clock
 * forward while it waits. Tests that change the stub's JSON do so under its monitor.
 */
package com.hikvision.park.controllock;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ZigBeeLockStateCheckDialog;
import com.hikvision.park.datong.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.home.HomeFragment;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.LockTesting;
import com.pshare.locksdk.csr.BtSmartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Locks I can control: the list of Zigbee and Bluetooth locks, and raising or lowering one. */
@RunWith(RobolectricTestRunner.class)
public class LockControlTest {

    private CloudStub stub;

    @Before
    public void logIn() {
        // Set in @Before and shared with @After, which uses it to undo the lock changes these
        // tests make.
        stub = LockTesting.startLoggedIn("13800000001");
    }

    @After
    public void putBackLocks() {
        // Tests raise or lower the lock, overwrite lockState and clear the Zigbee table, so the
        // stub's lock data has to be put back before the next test.
        LockTesting.reset(stub);
    }

    @Test
    public void listShowsBothLocksAndZigbeeLockLowersAndRaises() {
        LockControlListActivity list = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.lock_list_recycler_view);
        // Waiting for both the adapter and two child rows makes sure the list has been loaded from
        // the stub and not just created empty.
        AppTesting.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.measure(0, 0);
        View zigbee = rows.getChildAt(0);
        assertEquals("SZ0001", ((TextView) zigbee.findViewById(R.id.berth_number_tv)).getText().toString());
        assertEquals("家门口车位", ((TextView) rows.getChildAt(1).findViewById(R.id.lock_alias_tv)).getText().toString());

        zigbee.performClick();
        // Robolectric only records the started intent, so the control screen is built from that
        // intent by hand.
        Intent open = shadowOf(list).getNextStartedActivity();
        ControlLockActivity control = Robolectric.buildActivity(ControlLockActivity.class, open).setup().get();
        TextView state = control.findViewById(R.id.lock_state_tv);
        AppTesting.idleUntil(() -> state.isShown());
        // The label names the move the button would make: lockState 0, as asserted at the end,
        // shows lock_state_from_up_to_down, and after lowering, state 1 shows from_down_to_up.
        assertEquals(list.getString(R.string.lock_state_from_up_to_down), state.getText().toString());

        // Taking a snapshot of the count makes the waits below look for exactly one or two more
        // commands, whatever was sent before this point.
        long sent = controls();
        control.findViewById(R.id.lock_up_or_down_btn).performClick();
        // The command has to reach the stub before the polls can read the new state back.
        AppTesting.idleUntil(() -> controls() == sent + 1);
        afterPolls(() -> state.getText().toString().equals(list.getString(R.string.lock_state_from_down_to_up)));
        // The stub's own table records the change: it goes from 0 to 1 after lowering, and back to
        // 0 after raising at the end.
        assertEquals(1, stub.state().table("zigbeeLocks").get(0).get("lockState").getAsInt());

        // and raised again
        control.findViewById(R.id.lock_up_or_down_btn).performClick();
        AppTesting.idleUntil(() -> controls() == sent + 2);
        afterPolls(() -> state.getText().toString().equals(list.getString(R.string.lock_state_from_up_to_down)));
        assertEquals(0, stub.state().table("zigbeeLocks").get(0).get("lockState").getAsInt());
    }

    @Test
    public void zigbeeLockThatMovesByTheFifthPollIsShownMoved() {
        ControlLockActivity control = openControl(0);
        TextView state = control.findViewById(R.id.lock_state_tv);
        AppTesting.idleUntil(() -> state.isShown());

        control.findViewById(R.id.lock_up_or_down_btn).performClick();
        // The check dialog is open while the screen polls the lock after the command.
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ZigBeeLockStateCheckDialog);
        Dialog check = ShadowDialog.getLatestDialog();
        // This row is changed in place, so the stub's later replies carry the new lockState, and
        // the change overrides whatever value the stub set when it received the command.
        JsonObject lock = stub.state().table("zigbeeLocks").get(0);
        // the lock is still moving (88) for four polls and down by the fifth
        synchronized (stub.state()) {
            lock.addProperty("lockState", 88);
        }
        // retryCount is a private field of the dialog, so it is read by reflection; reaching 4
        // means four polls have seen 88.
        afterPolls(() -> ReflectionHelpers.<Integer>getField(check, "retryCount") == 4);
        synchronized (stub.state()) {
            // Only the fifth poll sees state 1, which should close the dialog and show the lowered
            // lock's label.
            lock.addProperty("lockState", 1);
        }
        afterPolls(() -> !check.isShowing());
        assertEquals(control.getString(R.string.lock_state_from_down_to_up), state.getText().toString());
    }

    @Test
    public void zigbeeLockWithoutBusinessTypeIsListedWithNoTypeText() {
        // The busiType is removed from the account's listed lock, not from the Zigbee table, so
        // only the list row is affected.
        JsonObject lock = stub.state().account("13800000001").items("locks").get(0);
        JsonElement busiType;
        synchronized (stub.state()) {
            // The removed element is kept so that the finally block can put the same value back.
            busiType = lock.remove("busiType");
        }
        try {
            LockControlListActivity list = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.lock_list_recycler_view);
            AppTesting.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
            View zigbee = rows.getChildAt(0);
            assertEquals("SZ0001", ((TextView) zigbee.findViewById(R.id.berth_number_tv)).getText().toString());
            // A lock with no busiType is expected to show an empty type text instead of failing
            // the row.
            assertEquals("", ((TextView) zigbee.findViewById(R.id.lock_busi_type_tv)).getText().toString());
        } finally {
            synchronized (stub.state()) {
                // The value is restored even when an assertion fails, because the JSON object
                // belongs to the stub's shared data.
                lock.add("busiType", busiType);
            }
        }
    }

    /** the state check polls the lock a second after it is asked to move: the clock moves on while waiting */
    private static void afterPolls(BooleanSupplier shown) {
        // idleUntil calls this check again and again; each call moves the main clock 200 ms and
        // runs whatever is now due, so a poll delayed by a second fires after about five calls.
        AppTesting.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.getAsBoolean();
        });
    }

    /** opens the list and, from its row at the given position, the lock's control screen */
    private static ControlLockActivity openControl(int row) {
        LockControlListActivity list = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.lock_list_recycler_view);
        // Only the row count is waited for here; the adapter test above also checks the adapter.
        AppTesting.idleUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(row).performClick();
        return Robolectric.buildActivity(ControlLockActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** the lock commands the cloud has received */
    private long controls() {
        // This counts every received request whose path ends with controlZigbeeLock, so the number
        // only grows and can be compared with a snapshot.
        return stub.received().stream().filter(r -> r.path.endsWith("controlZigbeeLock")).count();
    }

    @Test
    public void zigbeeLockTheCloudCannotReachShowsItsErrorAndTheRetryHint() {
        synchronized (stub.state()) {
            // With the table empty, the stub has no Zigbee lock for the berth, and its reply text
            // shows up as the toast asserted below.
            stub.state().table("zigbeeLocks").clear();
        }
        ControlLockActivity control = openControl(0);
        TextView hint = control.findViewById(R.id.connect_state_hint_tv);
        // The connect hint shows the Zigbee error text once the cloud's reply has been handled.
        AppTesting.idleUntil(() -> hint.getText().toString().equals(control.getString(R.string.zigbee_connect_error)));
        assertEquals("该车位没有车位锁", LockTesting.toast());
    }

    @Test
    public void bluetoothLockOutOfReachShowsRetryHintAndWithBluetoothOffAsksToOpenIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's Bluetooth lock service, bound by the lock link
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtSmartService.class),
                new BtSmartService().onBind(null));
        ControlLockActivity control = openControl(1);
        TextView hint = control.findViewById(R.id.connect_state_hint_tv);
        AppTesting.idleUntil(() -> hint.getText().toString().equals(app.getString(R.string.connect_bt_lock_error)));

        // Bluetooth is switched off only after the first connect has failed, so the retry link
        // runs into Bluetooth being off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The retry link is the first ClickableSpan in the hint text; calling its onClick directly
        // acts like a tap on the link.
        ClickableSpan retry = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0];
        retry.onClick(hint);
        assertEquals(app.getString(R.string.open_bt), LockTesting.toast());
    }

    @Test
    public void homeBillCardOpensTheLockOfTheBerthParkedAt() {
        // This is a parking record for berth SZ0001, the same berth as the Zigbee lock, with
        // parkState 1 and hasLock 1, so the home bill card should offer lock control.
        JsonObject record = new JsonObject();
        record.addProperty("recordId", 2);
        record.addProperty("uniqueId", "REG2");
        record.addProperty("parkId", 1);
        record.addProperty("parkingName", "市政广场停车场");
        record.addProperty("berthNo", "SZ0001");
        record.addProperty("plateNo", "晋B12345");
        record.addProperty("parkState", 1);
        record.addProperty("hasLock", 1);
        synchronized (stub.state()) {
            stub.state().account("13800000001").parkRecords.add(record);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = AppTesting.findFragment(main, HomeFragment.class).getView();
        // The single-bill card may not be inflated yet, so it is checked for null before isShown.
        AppTesting.idleUntil(() -> home.findViewById(R.id.parking_bill_single_item_layout) != null
                && home.findViewById(R.id.parking_bill_single_item_layout).isShown());
        View controlLock = home.findViewById(R.id.parking_bill_single_item_layout).findViewById(R.id.control_lock_tv);
        assertEquals(View.VISIBLE, controlLock.getVisibility());

        controlLock.performClick();
        ControlLockActivity control = Robolectric.buildActivity(ControlLockActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView state = control.findViewById(R.id.lock_state_tv);
        AppTesting.idleUntil(() -> state.isShown());
        // The control screen shows the berth number SZ0001 in the field that holds either an alias
        // or a berth number.
        assertEquals("SZ0001", ((TextView) control.findViewById(R.id.lock_alias_or_berth_number_tv)).getText().toString());
        assertEquals(main.getString(R.string.lock_state_from_up_to_down), state.getText().toString());
    }
}
