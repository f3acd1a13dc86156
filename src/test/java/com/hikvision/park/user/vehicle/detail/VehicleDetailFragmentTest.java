/*
 * Walks one vehicle's detail screen, opened by tapping the first row of My plates, through three
 * steps: switching balance deduction off, a refused attempt to switch it back on, and deleting the
 * vehicle. Each step clicks the screen or a dialog button, then waits until the CloudStub account
 * record and the screen agree. The switch's state is read from the int tag on its image, so the
 * test first waits for that tag to be set.
 */
package com.hikvision.park.user.vehicle.detail;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.vehicle.list.PlateListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vehicle's detail, opened from My plates: balance auto-deduction off (asked first), on refused, delete. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailFragmentTest {

    @Test
    public void deductionOffAsksFirstOnRefusedShowsExplainThenDelete() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000043");
        VehicleTesting.deductionEnabled(stub);
        List<JsonObject> plates = stub.state().account("13800000043").plates;
        VehicleDetailActivity activity = openFromPlateList();
        AppTesting.idleUntil(() -> activity.findViewById(R.id.balance_deduction_chk_img) != null
                && activity.findViewById(R.id.balance_deduction_chk_img).getTag() != null);

        // Switching off asks first. Nothing is stored until the confirm dialog's positive button
        // is pressed.
        activity.findViewById(R.id.balance_deduction_chk_img).performClick();
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.positive_btn);
        AppTesting.idleUntil(() -> plates.get(0).get("plateDeductionState").getAsInt() == 2);
        // The screen's tag follows the stored state: after state 2 is stored, the tag reads 0.
        AppTesting.idleUntil(() -> (int) activity.findViewById(R.id.balance_deduction_chk_img).getTag() == 0);

        // no balance: the stand-in refuses to switch it on again, the app shows why
        activity.findViewById(R.id.balance_deduction_chk_img).performClick();
        // This time a tip dialog opens instead of a confirm dialog, and the stored state must
        // still be 2 after it is closed.
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, TipDialog.class) != null);
        TextView tip = AppTesting.findFragment(activity, TipDialog.class).getDialog().findViewById(R.id.content_tv);
        assertTrue(tip.getText().toString().contains("余额不足"));
        VehicleTesting.clickInDialog(activity, TipDialog.class, R.id.close_btn);
        assertEquals(2, plates.get(0).get("plateDeductionState").getAsInt());

        // The delete menu action is fed to the fragment directly with a RoboMenuItem, so no
        // toolbar menu is tapped.
        AppTesting.findFragment(activity, VehicleDetailFragment.class)
                .onOptionsItemSelected(new RoboMenuItem(R.id.delete_vehicle));
        VehicleTesting.clickInDialog(activity, ConfirmDialog.class, R.id.positive_btn);
        // Delete also goes through a confirm dialog, and the record list empties only after the
        // positive button.
        AppTesting.idleUntil(plates::isEmpty);
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.vehicle_delete_success)));
    }

    /** My plates, a tap on the plate: the detail screen it starts */
    private static VehicleDetailActivity openFromPlateList() {
        PlateListActivity list = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.plate_list_recycler_view);
        AppTesting.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.plate_num_tv) != null);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row must start the detail screen and not another activity.
        assertEquals(VehicleDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VehicleDetailActivity.class, intent).setup().get();
    }
}
