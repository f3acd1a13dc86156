package com.hikvision.park.controllock;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Locks I can control: the list of Zigbee and Bluetooth locks, and raising or lowering one. */
@RunWith(RobolectricTestRunner.class)
public class LockControlTest {

    private CloudStub stub;

    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
    }

    @Test
    public void listShowsBothLocksAndLoweringZigbeeLockShowsItLowered() {
        LockControlListActivity list = Robolectric.buildActivity(LockControlListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.lock_list_recycler_view);
        AppTesting.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.measure(0, 0);
        View zigbee = rows.getChildAt(0);
        assertEquals("SZ0001", ((TextView) zigbee.findViewById(R.id.berth_number_tv)).getText().toString());
        assertEquals("家门口车位", ((TextView) rows.getChildAt(1).findViewById(R.id.lock_alias_tv)).getText().toString());

        zigbee.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ControlLockActivity control = Robolectric.buildActivity(ControlLockActivity.class, open).setup().get();
        TextView state = control.findViewById(R.id.lock_state_tv);
        AppTesting.idleUntil(() -> state.isShown());
        assertEquals(list.getString(R.string.lock_state_from_up_to_down), state.getText().toString());

        control.findViewById(R.id.lock_up_or_down_btn).performClick();
        AppTesting.idleUntil(() -> stub.received().stream().anyMatch(r -> r.path.endsWith("controlZigbeeLock")));
        // the state check polls the lock a second after it is asked to move
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTesting.idleUntil(() -> state.getText().toString().equals(list.getString(R.string.lock_state_from_down_to_up)));
        assertEquals(1, stub.state().table("zigbeeLocks").get(0).get("lockState").getAsInt());
    }
}
