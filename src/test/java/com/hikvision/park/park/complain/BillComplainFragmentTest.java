/*
 * Drives a logged-in payer from the paid-bill list to the detail of the 2024-05-20 08:00 bill,
 * opens the complaint screen from its menu and ticks the wrong-time option, then sets the park
 * times through the app's picker dialog. A leave time before the start is refused with a toast,
 * and the field keeps its old value. After a valid 09:00 to 10:00 pair and a reason are submitted,
 * the complaint kept on record R808-4 in the stub's state must hold both times. pick opens a
 * field's picker and confirms a time in it, and find walks a view tree to reach the picker
 * widgets.
 */
package com.hikvision.park.park.complain;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cloudstub.CloudStub;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static com.hikvision.park.park.PayScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaining about a paid bill: the wrong-time complaint is kept; an end before the start is refused. */
@RunWith(RobolectricTestRunner.class)
public class BillComplainFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wrongTimeComplaintIsSubmittedAndAnEndBeforeTheStartIsNotKept() {
        CloudStub stub = logIn(PAYER);
        ParkingPayRecordListActivity records = start(new Intent(app, ParkingPayRecordListActivity.class));
        // Waits for the list row whose in-time text reads 2024-05-20 08:00:00, then taps it.
        click(awaitRow(records.findViewById(R.id.parking_record_list_rv), R.id.park_in_time_tv, "2024-05-20 08:00:00"));
        ParkRecordDetailActivity detail = next(records);
        await(() -> detail.findViewById(R.id.root_rl).getVisibility() == View.VISIBLE);
        shadowOf(detail).clickMenuItem(R.id.bill_complain);
        BillComplainActivity complain = next(detail);
        await(() -> complain.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE);
        click(complain.findViewById(R.id.complain_time_chk));
        // Ticking the wrong-time option fills the start field from the bill's own in-time.
        assertEquals("2024-05-20 08:00:00", text(complain, R.id.park_start_time_tv));

        // 07:30 falls before the 08:00 start, so this pick must be refused.
        pick(complain.findViewById(R.id.park_leave_time_tv), 7, 30);
        assertEquals(app.getString(R.string.park_in_time_not_after_park_out_time_choose_out_time), toast());
        // The refused pick leaves the field at its earlier value, 11:00:00, shown with seconds.
        assertEquals("2024-05-20 11:00:00", text(complain, R.id.park_leave_time_tv));
        // The picker stays open after a refused pick, so it is closed before the next field is
        // tapped.
        ShadowDialog.getLatestDialog().dismiss();

        pick(complain.findViewById(R.id.park_start_time_tv), 9, 0);
        pick(complain.findViewById(R.id.park_leave_time_tv), 10, 0);
        // An accepted pick is shown to the minute, without seconds.
        assertEquals("2024-05-20 10:00", text(complain, R.id.park_leave_time_tv));
        ((EditText) complain.findViewById(R.id.content_et)).setText("实际9点入场，10点离场");
        click(complain.findViewById(R.id.submit_btn));
        // Submitting closes the screen, so the success toast is read only once the screen is
        // finishing.
        await(complain::isFinishing);
        assertEquals(app.getString(R.string.complain_submit_success), toast());
        // Holds the lock on the shared stub state while its records are read.
        synchronized (stub.state()) {
            String kept = stub.state().account(PAYER).parkRecords.stream()
                    .filter(r -> r.get("uniqueId").getAsString().equals("R808-4")).findFirst().get()
                    .getAsJsonObject("complaint").toString();
            // The stored JSON is the failure message, so a failed match prints what was kept.
            assertTrue(kept, kept.contains("2024-05-20 09:00") && kept.contains("2024-05-20 10:00"));
        }
    }

    /** Opens the time picker from the field and confirms that time on 2024-05-20. */
    private static void pick(View field, int hour, int minute) {
        click(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        View content = picker.findViewById(android.R.id.content);
        DatePicker date = find(content, DatePicker.class);
        TimePicker time = find(content, TimePicker.class);
        // DatePicker months count from zero, so 4 is May.
        date.updateDate(2024, 4, 20);
        time.setHour(hour);
        time.setMinute(minute);
        click(picker.findViewById(R.id.confirm_btn));
    }

    /**
     * Depth-first search from view that returns the first view of the given type, the view itself
     * included, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
