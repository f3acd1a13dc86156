/*
 * Checks that the deduction sort screen, reached from a vehicle's detail, saves the order on Back
 * only after a row has moved. Each pass compares the count of setCustomDeductionOrder requests in
 * the CloudStub's received log before and after Back. The changed pass also reads the new order
 * from the plate record.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;
import com.hikvision.park.user.vehicle.detail.VehicleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order of third-party deduction, from a vehicle's detail: saved on Back only when changed. */
@RunWith(RobolectricTestRunner.class)
public class DeductionSortFragmentTest {

    @Test
    public void backSavesTheOrderOnlyWhenChanged() {
        CloudStub stub = VehicleTesting.startLoggedIn("13800000041");
        JsonObject plate = stub.state().account("13800000041").plates.get(0);
        int plateId = plate.get("plateId").getAsInt();

        DeductionSortActivity unchanged = open(plateId);
        // The log holds every request since the stub started, so this count is the baseline for
        // both passes.
        int sent = saves(stub);
        unchanged.onBackPressed();
        AppTesting.idleUntil(unchanged::isFinishing);
        assertEquals(sent, saves(stub));

        DeductionSortActivity activity = open(plateId);
        // a drag of the first row below the second
        AppTesting.findFragment(activity, DeductionSortFragment.class).onItemMove(0, 1);
        activity.onBackPressed();
        AppTesting.idleUntil(activity::isFinishing);
        assertEquals(sent + 1, saves(stub));
        // This is the stored order after the first of the three entries moves down one place.
        assertEquals("2,1,3", plate.get("deductionOrder").getAsString());
    }

    /** the vehicle's detail, its "third auto-deduction sort" row: the sort screen it starts, with its rows shown */
    private static DeductionSortActivity open(int plateId) {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailActivity.class)
                .putExtra("plate_id", plateId);
        VehicleDetailActivity detail = Robolectric.buildActivity(VehicleDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.third_auto_deduction_sort_tv).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The sort activity is built by hand from the intent the detail screen started.
        DeductionSortActivity activity = Robolectric.buildActivity(DeductionSortActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.deduction_list_recycler_view);
        // Three rows match the three entries in the order string checked above.
        AppTesting.idleUntil(() -> list.getChildCount() == 3);
        assertTrue(list.isShown());
        return activity;
    }

    private static int saves(CloudStub stub) {
        int n = 0;
        for (CloudStub.Received r : stub.received()) {
            // Only order saves are counted; other requests the screens send leave n unchanged.
            if (r.path.equals("v1/mobile/setCustomDeductionOrder")) {
                n++;
            }
        }
        return n;
    }
}
