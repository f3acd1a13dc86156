/*
 * Exercises My plates for account 13800000041. Rows are compared with the account's stored plates
 * by index, so row 1 is checked against plates.get(1). rows() counts only plate rows, because the
 * list also holds an add vehicle footer. One test sets the default and deletes through rows and
 * dialogs; the other opens the list in choose mode and reads the activity's result.
 */
package com.hikvision.park.user.vehicle.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My plates: set the default, delete on long press (cancel deletes nothing), and the same list choosing a plate. */
@RunWith(RobolectricTestRunner.class)
public class PlateListFragmentTest {

    private CloudStub stub;

    /**
     * This runs before each test, and the field keeps the stub that each test then reads.
     */
    @Before
    public void logIn() {
        stub = VehicleTesting.startLoggedIn("13800000041");
    }

    @Test
    public void setDefaultThenDeleteOnLongPressCancelKeepsIt() {
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> rows(list) == 2);
        CloudState.Account account = stub.state().account("13800000041");

        list.getChildAt(1).findViewById(R.id.default_set_chk_tv).performClick();
        AppTesting.idleUntil(() -> account.plates.get(1).get("isDefault").getAsInt() == 1);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.default_plate_set_success)));
        // Making the second plate default clears the flag on the first, so only one plate is
        // default.
        assertEquals(0, account.plates.get(0).get("isDefault").getAsInt());
        // The label changes only after the list rebinds, so it is polled. The child count check
        // avoids reading row 1 while the list has fewer rows.
        AppTesting.idleUntil(() -> list.getChildCount() > 1 && activity.getString(R.string.default_plate)
                .equals(((TextView) list.getChildAt(1).findViewById(R.id.default_set_chk_tv)).getText().toString()));

        list.getChildAt(0).performLongClick();
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.negative_btn);
        // Cancel stores no change, so both plates remain.
        assertEquals(2, account.plates.size());

        list.getChildAt(0).performLongClick();
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.positive_btn);
        AppTesting.idleUntil(() -> rows(list) == 1);
        assertEquals(1, account.plates.size());
        // Deleting row 0 leaves the plate that was second, the one just made default.
        assertEquals("晋B41002", account.plates.get(0).get("plateNo").getAsString());
    }

    @Test
    public void chooseModeReturnsTheTappedPlate() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_mode", true);
        // The flag travels inside a Bundle under the extra "bundle", not as a top-level extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlateListActivity.class).putExtra("bundle", bundle);
        PlateListActivity activity = Robolectric.buildActivity(PlateListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> rows(list) >= 1);

        // In choose mode the default toggle is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.default_set_chk_tv).getVisibility());
        list.getChildAt(0).performClick();

        // No wait is needed: the tap finishes the list with RESULT_OK and passes the tapped plate
        // as a serialized PlateInfo under plate_info.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PlateInfo plate = (PlateInfo) shadowOf(activity).getResultIntent().getSerializableExtra("plate_info");
        assertEquals(stub.state().account("13800000041").plates.get(0).get("plateNo").getAsString(), plate.getPlateNo());
    }

    /** the plate rows shown (the footer row "add vehicle" left out) */
    private static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The footer row has no plate_num_tv, so it is not counted.
            if (list.getChildAt(i).findViewById(R.id.plate_num_tv) != null) {
                n++;
            }
        }
        return n;
    }
}
