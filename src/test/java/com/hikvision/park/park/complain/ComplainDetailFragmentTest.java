/*
 * Opens the seeded complaint on the 2024-05-10 18:00 bill by going from the paid-bill list to the
 * bill's detail and tapping its state text, then checks what the complaint screen shows. One test
 * reads an answered complaint, calls the service hotline through a confirm dialog and checks the
 * ACTION_CALL intent that this starts. The other sets the complaint's type to 4 in the stub's
 * state and expects the platform-handled label, with the reason row not visible. complainType
 * writes the type and returns the old one so the test can put it back.
 */
package com.hikvision.park.park.complain;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import static android.Manifest.permission.CALL_PHONE;
import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.dialog;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** An answered complaint's detail, and calling the hotline from it. */
@RunWith(RobolectricTestRunner.class)
public class ComplainDetailFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void answeredComplaintShowsAndTheHotlineIsCalled() {
        logIn(PAYER);
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the hotline is
        // dialled.
        shadowOf(app).grantPermissions(CALL_PHONE);
        ComplainDetailActivity complaint = openComplaint();
        assertEquals(app.getString(R.string.complain_finish), text(complaint, R.id.complain_state_title_tv));
        assertEquals("经核实，已按实际时段退还2.00元", text(complaint, R.id.complain_state_content_tv));
        assertEquals("实际19点才入场", text(complaint, R.id.complain_reason_tv));

        click(complaint.findViewById(R.id.call_customer_service_number_layout));
        ConfirmDialog call = dialog(complaint, ConfirmDialog.class);
        // The dialog's body carries the bare number, which the call intent then dials.
        assertEquals("4001234567", text(call.getView(), R.id.content_tv));
        click(call.getView().findViewById(R.id.positive_btn));
        // Confirming starts the dialer activity, and its intent is read from the shadow rather
        // than run.
        Intent dial = shadowOf(complaint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void platformHandledComplaintShowsAsSuch() {
        CloudStub stub = logIn(PAYER);
        // Type 4 is written into the stub before the screen opens, so the screen loads it.
        int type = complainType(stub, 4);
        try {
            ComplainDetailActivity complaint = openComplaint();
            assertEquals(app.getString(R.string.handle_by_platform), text(complaint, R.id.complain_type_tv));
            // Not VISIBLE covers both GONE and INVISIBLE.
            assertNotEquals(View.VISIBLE, complaint.findViewById(R.id.complain_reason_layout).getVisibility());
        } finally {
            // The finally block puts the old type back even when an assertion fails, so the seeded
            // record reads as it did before.
            complainType(stub, type);
        }
    }

    /** Opens the complaint on the 18:00 bill from the bill list, through the bill's detail. */
    private ComplainDetailActivity openComplaint() {
        ParkingPayRecordListActivity records = start(new Intent(app, ParkingPayRecordListActivity.class));
        click(awaitRow(records.findViewById(R.id.parking_record_list_rv), R.id.park_in_time_tv, "2024-05-10 18:00:00"));
        ParkRecordDetailActivity detail = next(records);
        await(() -> detail.findViewById(R.id.root_rl).getVisibility() == View.VISIBLE);
        // The bill detail's state text leads to the bill's complaint.
        click(detail.findViewById(R.id.record_state_content_tv));
        ComplainDetailActivity complaint = next(detail);
        await(() -> complaint.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE);
        return complaint;
    }

    /** Sets the type of the seeded complaint on the 18:00 bill; returns the type it had before. */
    private static int complainType(CloudStub stub, int type) {
        // Holds the shared state's lock while the record's JSON is read and changed.
        synchronized (stub.state()) {
            for (JsonObject record : stub.state().account(PAYER).parkRecords) {
                if ("R808-5".equals(record.get("uniqueId").getAsString())) {
                    JsonObject complaint = record.getAsJsonObject("complaint");
                    int before = complaint.get("complainType").getAsInt();
                    complaint.addProperty("complainType", type);
                    return before;
                }
            }
        }
        // Reached only when no record has the uniqueId R808-5.
        throw new AssertionError("no complaint on bill R808-5");
    }
}
